/*
 * Keeps two beacon tables for the beacon manager: the list of known beacons and rows for beacons
 * seen with an event. insertBeacons replaces the whole known list with a delete followed by an
 * insert. isValidBeacon, through checkBeaconValidity and getBeacon, answers whether a scanned
 * beacon's uid is in that list. insertActiveBeacon stores a row built from a beacon's three ids
 * and an event, and isActiveBeacon reads the row for the same ids and event back to decide whether
 * its last event is recent. Every DAO call except the one in deleteAllBeaconsFromDao runs on the
 * io scheduler and delivers its result on the Android main thread.
 */
package com.obvora.internal.data.room.beacon

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import callbacks.BeaconValidityCallback
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.room.beacon.models.PulsateActiveBeaconDBO
import com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.util.PulsateUtils
import org.altbeacon.beacon.Beacon
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Holds only the DAO and keeps no cached state, so every call goes back to the database.
 */
internal class PulsateBeaconRepo(private val mPulsateBeaconDao: PulsateBeaconDao) {


    /**
     * Private, yet reachable from the companion's checkBeaconValidity through the repo it is
     * given; the query runs on io and the row arrives on the main thread.
     */
    private fun getBeacon(uid: String): Single<PulsateBeaconDBO> {
        return mPulsateBeaconDao.getBeacon(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Both insertActiveBeacon and isActiveBeacon build a PulsateActiveBeaconDBO from three id
     * strings and an event, so this lookup finds a stored row when those strings match.
     */
    private fun getActiveBeacon(uid: String): Single<PulsateActiveBeaconDBO> {
        return mPulsateBeaconDao.getActiveBeacon(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A getter, so each read builds a fresh Single; the query runs only when that Single is
     * subscribed, and again on every subscription.
     */
    val beaconList: Single<List<PulsateBeaconDBO>>
        get() = mPulsateBeaconDao.getAllBeacons()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Replaces the stored beacon list with beacons. The returned Completable is cold: nothing is
     * deleted or inserted until the caller subscribes, and each subscription repeats both steps.
     */
    fun insertBeacons(beacons: List<PulsateBeacon>): io.reactivex.rxjava3.core.Completable {

        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_BEACON_MANAGER,
            PulsateLogTag.PULSATE_BEACON_MANAGER,
            "InsertBeacons"
        )

        // Built once at call time from the uuid, major and minor of each beacon. An empty input
        // still clears the table and then inserts nothing, logging 0 beacons.
        val mBeaconDBOList = ArrayList<PulsateBeaconDBO>()
        for (mPulsatePulsateBeacon in beacons) {
            mBeaconDBOList.add(
                PulsateBeaconDBO(
                    mPulsatePulsateBeacon.uuid,
                    mPulsatePulsateBeacon.major,
                    mPulsatePulsateBeacon.minor
                )
            )
        }

        // A failed delete is logged and treated as completed so the insert still runs
        val deleteCompletable = io.reactivex.rxjava3.core.Completable.fromAction { mPulsateBeaconDao.deleteAllBeacons() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_BEACON_MANAGER,
                    PulsateLogTag.PULSATE_BEACON_MANAGER,
                    "Deleting beacons failed"
                )
                io.reactivex.rxjava3.core.Completable.complete()
            }
            .doOnComplete {
                // This handler sits after onErrorResumeNext, so the message is logged even when
                // the delete failed and the error was swallowed.
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_BEACON_MANAGER,
                    PulsateLogTag.PULSATE_BEACON_MANAGER,
                    "All beacons deleted"
                )
            }

        // An insert error is logged by the handler below and then passed on to the returned
        // completable.
        val insertCompletable = io.reactivex.rxjava3.core.Completable.fromAction { mPulsateBeaconDao.insertBeacons(mBeaconDBOList) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_BEACON_MANAGER,
                    PulsateLogTag.PULSATE_BEACON_MANAGER,
                    "Inserting Beacons failed"
                )
                io.reactivex.rxjava3.core.Completable.error(it)
            }
            .doOnComplete {
                // Runs only when the insert succeeded, so a failed insert never logs a count.
                handleBeacons(mBeaconDBOList)
            }

        // andThen subscribes the insert only after the delete has completed, so the delete cannot
        // remove the new rows. A failed insert makes the whole Completable fail, while a failed
        // delete does not.
        return deleteCompletable.andThen(insertCompletable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fire and forget: the caller gets nothing back and learns nothing of the outcome, which is
     * only logged or reported.
     */
    fun insertActiveBeacon(beacon: Beacon, event: String) {

        // Concatenating with an empty string turns each identifier into its string form; in Kotlin
        // a null identifier would become the text null.
        val mActiveBeaconDBO = PulsateActiveBeaconDBO(
            "" + beacon.id1,
            "" + beacon.id2,
            "" + beacon.id3,
            event
        )
        // fromAction defers the DAO write until subscribe, which here happens at once.
        io.reactivex.rxjava3.core.Completable.fromAction { mPulsateBeaconDao.insertActiveBeacon(mActiveBeaconDBO) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {


                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}


                override fun onComplete() {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_BEACON_MANAGER,
                        PulsateLogTag.PULSATE_BEACON_MANAGER,
                        "Inserting Active Beacon - SUCCESS"
                    )
                }

                override fun onError(e: Throwable) {

                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_BEACON_MANAGER,
                        PulsateLogTag.PULSATE_BEACON_MANAGER,
                        "Inserting Active Beacon - FAIL"
                    )
                    // Failures go to the shared exception reporter as well as the debug log, while
                    // successes are only logged.
                    PulsateProvider.getDI().reportException(e)
                }
            })
    }

    fun isActiveBeacon(
        pulsateBeaconLogDBO: PulsateBeaconLogDBO,
        id1: String,
        id2: String,
        id3: String,
        event: String
    ): Single<Boolean> {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_BEACON_MANAGER,
            PulsateLogTag.PULSATE_BEACON_EVENT,
            "Checking if beacon is active"
        )
        // This first line is appended when isActiveBeacon is called, before anyone subscribes. The
        // rest is appended later, on the main thread, when the lookup finishes, all on this same
        // log object.
        pulsateBeaconLogDBO.beaconEventDetails = pulsateBeaconLogDBO.beaconEventDetails + "Checking if beacon is active\n"
        // Built only to get its uid for the lookup; nothing is written here.
        val mActiveBeaconDBO = PulsateActiveBeaconDBO(id1, id2, id3, event)
        return Single.create<Boolean> { singleEmitter ->
            getActiveBeacon(mActiveBeaconDBO.uid)
                .subscribe(object : SingleObserver<PulsateActiveBeaconDBO> {
                    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
                    }

                    // A row exists for this uid, and its time_millis is the moment compared
                    // against now.
                    override fun onSuccess(pulsateActiveBeaconDBO: PulsateActiveBeaconDBO) {

                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Checking if beacon is active - Beacon found in Database"
                        )

                        // Activity window in milliseconds: 3,600,000 normally, 300,000 in the
                        // modes below.
                        var difference = TimeUnit.HOURS.toMillis(1);

                        // Shorter activity window while location logging or a test mode is enabled
                        if (PulsateDebugLogger.LOG_LOCATION_MANAGER || PulsateDebugLogger.PULSATE_TEST_MODE || PulsateDebugLogger.MULTI_LOGIN_MODE) difference =
                            TimeUnit.MINUTES.toMillis(
                                5
                            );

                        val currentTimeMillis = System.currentTimeMillis()

                        // Active when the last event is no older than the window, the boundary
                        // included. Example: an event 40 minutes ago gives 2,400,000 ms, which is
                        // active under the 1-hour window and not active under the 5-minute one. A
                        // time_millis later than now gives a negative gap and counts as active.
                        val isActive =
                            currentTimeMillis - pulsateActiveBeaconDBO.time_millis <= difference

                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Checking if beacon is active - Beacon found in Database - Checking when last event was registered."
                        )
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Checking if beacon is active - Beacon found in Database - last event was on - " + PulsateUtils.getDate(
                                pulsateActiveBeaconDBO.time_millis
                            )
                        )

                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Checking if beacon is active - Beacon found in Database - current date is - " + PulsateUtils.getDate(
                                currentTimeMillis
                            )
                        )

                        pulsateBeaconLogDBO.beaconEventDetails =
                            pulsateBeaconLogDBO.beaconEventDetails + "Beacon found in list of active beacons - Checking when last event was registered." + "\n"

                        // trimIndent drops the blank first and last lines of the raw string, so
                        // each of these two blocks appends exactly one line, such as Last event
                        // was on - and the date, ending in a line break.
                        pulsateBeaconLogDBO.beaconEventDetails =
                            pulsateBeaconLogDBO.beaconEventDetails +
                                    """
                                    Last event was on - ${PulsateUtils.getDate(pulsateActiveBeaconDBO.time_millis)}

                                        """.trimIndent()

                        pulsateBeaconLogDBO.beaconEventDetails =
                            pulsateBeaconLogDBO.beaconEventDetails +
                                    """
                                    Current date is - ${PulsateUtils.getDate(currentTimeMillis)}

                                        """.trimIndent()

                        if (isActive) {

                            PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_BEACON_MANAGER,
                                PulsateLogTag.PULSATE_BEACON_EVENT,
                                "Checking if beacon is active - Beacon found in Database -  last event was less than 1 hour ago - Beacon is active."
                            )

                            pulsateBeaconLogDBO.beaconEventDetails =
                                pulsateBeaconLogDBO.beaconEventDetails + "Last event was less than 1 hour ago - Beacon is active.\n" + "\n"

                        } else {
                            PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_BEACON_MANAGER,
                                PulsateLogTag.PULSATE_BEACON_EVENT,
                                "Checking if beacon is active - Beacon found in Database -  last event was more than 1 hour ago - Beacon is not active."
                            )

                            pulsateBeaconLogDBO.beaconEventDetails =
                                pulsateBeaconLogDBO.beaconEventDetails + "Last event was more than 1 hour ago - Beacon is not active." + "\n" + "\n"
                        }
                        // Emitted only after all log text is appended, so a subscriber sees the
                        // complete details.
                        singleEmitter.onSuccess(isActive)
                    }


                    // Any lookup error, not only a missing row, ends as false, so this check
                    // answers false rather than signalling an error.
                    override fun onError(e: Throwable) {

                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Checking if beacon is active - Beacon not found in Database - Beacon is not active."
                        )

                        pulsateBeaconLogDBO.beaconEventDetails =
                            pulsateBeaconLogDBO.beaconEventDetails + "Beacon not found in list of active beacons - Beacon is not active." + "\n" + "\n"
                        singleEmitter.onSuccess(false);
                    }
                })
        }
    }

    /**
     * Answers whether the beacon is in the list last stored by insertBeacons.
     */
    fun isValidBeacon(id1: String, id2: String, id3: String): Single<Boolean> {

        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_BEACON_MANAGER,
            PulsateLogTag.PULSATE_BEACON_EVENT,
            "Checking if beacon is valid"
        )

        // Built through PulsateBeaconDBO, the same type insertBeacons stores, so the uid matches
        // rows stored for the same three ids.
        val uid =
            PulsateBeaconDBO(id1, id2, id3).uid
        // Bridges the callback API into a Single; checkBeaconValidity calls the callback once per
        // check, so the emitter gets exactly one value.
        return Single.create<Boolean> { singleEmitter ->
            checkBeaconValidity(this, uid, BeaconValidityCallback { singleEmitter.onSuccess(it) })
        }
    }

    companion object {
        /**
         * The lookup of isValidBeacon: the callback learns whether a beacon with this uid is in
         * the list stored by insertBeacons. Every lookup error, a missing row included, gives false.
         */
        @JvmStatic
        fun checkBeaconValidity(repo: PulsateBeaconRepo, uid: String, callback: BeaconValidityCallback) {
            // Subscribes immediately. The callback then runs on the main thread with true when the
            // row is found.
            repo.getBeacon(uid)
                .subscribe(object : SingleObserver<PulsateBeaconDBO> {
                    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
                    }
                    override fun onSuccess(pulsateBeaconDBO: PulsateBeaconDBO) {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Beacon is valid and will be sent to server"
                        )
                        callback.onSuccess(true)
                    }


                    override fun onError(e: Throwable) {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Beacon is not valid and will not be sent to server"
                        )
                        callback.onSuccess(false)
                    }
                })
        }

        /**
         * Rx and LiveData callbacks that wrap a Kotlin function: each hands its value(s) to the
         * function unchanged and gives back what it returns.
         */
        @JvmStatic
        fun switchedFunctionConsumerApplyTwo(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerCApplyDefault(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        /** Empties the stored beacon list of [repo] (the task a background runner is handed). */
        @JvmStatic
        fun deleteAllBeaconsFromDao(repo: PulsateBeaconRepo) {
            // Calls the DAO on whatever thread invokes it, with no scheduler unlike the rest of
            // this class, so the caller decides which thread does the database work.
            repo.mPulsateBeaconDao.deleteAllBeacons()
        }

        /** Logs how many beacons an insert has just stored. */
        @JvmStatic
        fun handleBeacons(beacons: List<*>) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_BEACON_MANAGER,
                PulsateLogTag.PULSATE_BEACON_MANAGER,
                "${beacons.size} Beacons inserted into database"
            )
        }
    }
}
