/*
 * Stores device locations in Room in two forms: an appended history entry with accuracy and a
 * timestamp, and a last-location row with coordinates only. Reads and inserts run on the IO
 * scheduler, with results on the Android main thread. Inserts are fire-and-forget: they log
 * success or failure through the debug logger and send errors to the DI exception reporter.
 * Deleting the history is the one suspend method, and it runs in the caller's coroutine.
 */
package com.obvora.internal.data.room.location

import android.location.Location

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.location.models.PulsateLastLocationDBO
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class PulsateLocationRepo(
    private val mPulsateLocationDao: PulsateLocationDao,
) {

    /**
     * No error fallback is attached, so a query failure reaches the subscriber as an error.
     */
    fun getLocationHistory(): Single<List<PulsateLocationHistoryDBO>> {
        return mPulsateLocationDao.getAllLocationHistory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Always queries the key "1". Unlike the inbox reads, there is no onErrorReturn, so a missing
     * row reaches the subscriber as an error.
     */
    fun getLastLocation(): Single<PulsateLastLocationDBO> {
        return mPulsateLocationDao.getLastLocation("1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * No scheduler is set here, because Room runs suspend DAO calls on its own background
     * executor.
     */
    suspend fun deleteLocationHistory() {
        mPulsateLocationDao.deleteLocationHistory()
    }

    /**
     * timeMillis is the time of the insert, not location.time, so a fix that arrives late is
     * stamped with when it was stored, not when it was taken.
     */
    fun insertLocationHistory(location: Location) {
        val locationHistory = PulsateLocationHistoryDBO(
            latitude = location.latitude,
            longitude = location.longitude,
            accuracy = location.accuracy,
            timeMillis = System.currentTimeMillis()
        )

        Completable.fromAction { mPulsateLocationDao.insertLocationHistory(locationHistory) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                // The Disposable is dropped, so the insert cannot be cancelled once started.
                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                        PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                        "Inserting Location History - SUCCESS"
                    )
                }

                // The FAIL log is written before the exception is reported, and both run on the
                // main thread.
                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                        PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                        "Inserting Location History - FAIL"
                    )
                    PulsateProvider.getDI().reportException(e)
                }
            })
    }

    fun insertLastLocation(location: Location) {
        // Only latitude and longitude are copied; the accuracy and time of the fix are not kept in
        // this table.
        val lastLocation = PulsateLastLocationDBO(
            latitude = location.latitude,
            longitude = location.longitude,
        )

        // The DAO inserts with REPLACE, so a row with the same primary key is overwritten rather
        // than added.
        Completable.fromAction { mPulsateLocationDao.insertLastLocation(lastLocation) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                        PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                        "Inserting Last Location - SUCCESS"
                    )
                }

                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                        PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                        "Inserting Last Location - FAIL"
                    )
                    // Errors stop here, and the caller is never told that the last location was
                    // not saved.
                    PulsateProvider.getDI().reportException(e)
                }
            })
    }
}
