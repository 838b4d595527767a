/*
 * Gives the SDK one place to read stored logs and location history from the Room repositories, and
 * to send custom events, privacy choices and profile updates through the request manager. Reads
 * and deletes go to the repositories held by the room manager. Each send wraps its data with the
 * device guid, which is fetched from the request interceptor on every use. updateUser spans both
 * sides: it reads the stored profile and pending attribute changes, sends them, and clears the
 * stored changes only if they did not change while the request was out. The companion holds static
 * pass-through helpers for Java callers.
 */
package com.obvora.internal.data

import android.app.Application
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.PulsateRequestManager
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdateDataBody
import com.obvora.internal.data.room.PulsateRoomManager
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.obvora.internal.data.model.PulsateCustomEvent
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.data.network.PulsateRequestInterceptor
import com.obvora.internal.data.network.dto.request.PulsateSetPrivacyBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendCustomEventsBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle

/**
 * The SDK's data, stored and remote, for its screens and managers. Reads answer on the main
 * thread; deletes run by themselves and report a failure to the SDK's error report.
 */
internal class PulsateDataManager(
    private val mApplication: Application,
    private val mPulsateRoomManager: PulsateRoomManager,
    private val mPulsateRequestManager: PulsateRequestManager,
    private val mPulsateUserUseCases: PulsateUserUseCases
) {

    /** The stored location fixes, answered on the main thread. */
    val locationHistory: Single<List<PulsateLocationHistoryDBO>>
        get() = mPulsateRoomManager.mPulsateLocationRepo.getLocationHistory()

    /**
     * Hands back the repository's Single untouched, so its scheduling and errors are whatever the
     * logs repository gives.
     */
    fun getAllPulsateGeofenceLogs(): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getAllPulsateGeofenceLogs()

    /**
     * The status string goes to the repository unchanged; matching, including for an empty string,
     * is decided there.
     */
    fun getPulsateGeofenceLogWithStatus(status: String): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getPulsateGeofenceLogWithStatus(status)

    fun getPulsateGeofenceLogsWithSearch(search: String): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getPulsateGeofenceLogsWithSearch(search)

    /**
     * The Disposable from subscribe is dropped, so callers can neither wait for the delete nor
     * cancel it, and they get no signal when it ends.
     */
    fun deletePulsateGeofenceLogs() {
        // Supplying an error callback keeps a failure away from RxJava's global error handler. The
        // failure goes to the SDK's exception report instead and is never thrown to the caller.
        mPulsateRoomManager.mPulsateLogsRepo.deletePulsateGeofenceLogs()
            .subscribe({}, { PulsateProvider.getDI().reportException(it) })
    }

    /**
     * The beacon log reads mirror the geofence ones above, each a direct pass-through to the logs
     * repository.
     */
    fun getAllPulsateBeaconLogs(): Single<List<PulsateBeaconLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getAllPulsateBeaconLogs()

    fun getPulsateBeaconLogWithStatus(status: String): Single<List<PulsateBeaconLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getPulsateBeaconLogWithStatus(status)

    fun getPulsateBeaconLogsWithSearch(search: String): Single<List<PulsateBeaconLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getPulsateBeaconLogsWithSearch(search)

    fun deletePulsateBeaconLogs() {
        mPulsateRoomManager.mPulsateLogsRepo.deletePulsateBeaconLogs()
            .subscribe({}, { PulsateProvider.getDI().reportException(it) })
    }

    /**
     * This is a getter, not a stored value, so each access asks the interceptor again.
     * sendCustomEvents and setPrivacy read it when they are called, before any subscription, while
     * updateUser reads it on the IO dispatcher at subscription time.
     */
    private val deviceGuid: String
        get() = PulsateRequestInterceptor.getDeviceGuid(mApplication)

    /** Sends the user's custom (and revenue) events; the server may answer with in-app messages. */
    fun sendCustomEvents(customEvents: List<PulsateCustomEvent>): Observable<PulsateInAppNotification> =
        mPulsateRequestManager.sendCustomEvents(PulsateSendCustomEventsBody(deviceGuid, customEvents))

    /** Sends the user's privacy choice, "subscribe" or "unsubscribe". */
    fun setPrivacy(privacy: String): Observable<Any> =
        mPulsateRequestManager.setPrivacy(PulsateSetPrivacyBody(deviceGuid, privacy))

    /**
     * Sends the active alias's stored data with the attribute changes that wait; once the server
     * has them, the waiting changes are dropped unless new ones were recorded meanwhile.
     */
    fun updateUser(): Observable<Any> =
        rxSingle(Dispatchers.IO) {
            // This runs on Dispatchers.IO inside rxSingle, so nothing is read until the Observable
            // is subscribed. Any exception here ends the stream with onError before a request is
            // sent.
            val data = mPulsateUserUseCases.getUserData()
            // The pending changes become a list of key-value pairs. That list is kept as a
            // snapshot and travels with the request, so the later check compares against exactly
            // what was sent.
            val updates = mPulsateUserUseCases.getUserUpdates().map { it.key to it.value }
            // toMap keeps the last value for a repeated key: [("plan","gold"), ("plan","silver")]
            // sends plan=silver, while the snapshot list still holds both pairs.
            val attributes = updates.toMap()
            // The body goes out paired with its snapshot, and the flatMap below keeps that pairing
            // for each answer the request manager emits.
            PulsateUpdateDataBody(data.alias, deviceGuid, data.firstName, data.lastName, data.isPushEnabled,
                data.isLocationEnabled, attributes) to updates
        }.toObservable()
            .flatMap { (body, updates) -> mPulsateRequestManager.updateUser(body).map { answer -> answer to updates } }
            .concatMap { (answer, updates) ->
                rxSingle(Dispatchers.IO) {
                    // List equality compares both order and values. With a snapshot of
                    // [("plan","gold")], a change ("age","30") recorded during the request makes
                    // the stored list two entries long. The lists then differ, nothing is deleted,
                    // and the next updateUser sends both changes.
                    if (mPulsateUserUseCases.getUserUpdates().map { it.key to it.value } == updates) {
                        // This deletes every stored change. The equality test above is what keeps
                        // it from removing changes the server has not yet received.
                        mPulsateRoomManager.mPulsateUserRepo.deleteAllUserUpdates()
                    }
                    // The server's answer is emitted again after the cleanup. concatMap handles
                    // answers one at a time, so a later answer's check starts only after the
                    // earlier cleanup ends.
                    answer
                }.toObservable()
            }

    companion object {
        /**
         * Rx and LiveData callbacks that wrap a Kotlin function: each hands its value(s) to the
         * function unchanged and gives back what it returns.
         */
        @JvmStatic
        fun delegatingConsumerFunctionApply(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        /**
         * The suffixes change nothing: every one-value helper returns function(value), every
         * two-value helper returns function(first, second), and nulls and exceptions pass straight
         * through.
         */
        @JvmStatic
        fun switchedFunctionApplyZero(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionBApplyZero(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun targetedConsumerFunctionApplyZero(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun delegatingConsumerFunctionAccept(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        /**
         * Two-value helpers keep argument order: first goes to the function's first parameter and
         * second to its second.
         */
        @JvmStatic
        fun switchedBiFunctionApplyDefault(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionApplyZero(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionBApplyDefault(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionBApplyOne(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionBApplyZero(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionCApplyDefault(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionCApplyOne(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionCApplyZero(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionDApplyOne(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionDApplyZero(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionEApplyOne(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionEApplyTwo(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedBiFunctionEApplyZero(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            function(first, second)

        @JvmStatic
        fun switchedConsumerAcceptOne(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerAcceptZero(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionAcceptZero(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionBAcceptZero(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionCAcceptTwo(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionCApplyOne(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionCApplyThree(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionCApplyZero(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionApplyDefault(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionBApplyDefault(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionBApplyOne(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionBApplyThree(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionBApplyTwo(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerApplyZero(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerBApplyOne(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerBApplyThree(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerBApplyTwo(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerBApplyZero(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerCAcceptTwo(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerCApplyOne(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerCApplyThree(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerCApplyZero(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerDAcceptTwo(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerDApplyOne(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerDApplyThree(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerDApplyZero(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        /**
         * A null result from function is returned as null; no helper checks or converts what it
         * gives back.
         */
        @JvmStatic
        fun targetedConsumerFunctionApplyDefault(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun targetedConsumerFunctionApplyOne(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun targetedConsumerFunctionApplyTwo(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        /**
         * Combines the seven values of a zipped user update into the body that is sent: [combine]
         * gets them in the same order and must give a [PulsateUpdateDataBody].
         */
        @JvmStatic
        fun buildUpdateDataBody(
            combine: kotlin.jvm.functions.Function7<*, *, *, *, *, *, *, *>,
            p1: Any, p2: Any, p3: Any, p4: Any, p5: Any, p6: Any, p7: Any
        ): PulsateUpdateDataBody {
            // Type arguments are erased at run time, so this cast cannot fail by itself. A combine
            // that expects other parameter types fails inside invoke with a ClassCastException
            // instead.
            @Suppress("UNCHECKED_CAST")
            val function = combine as kotlin.jvm.functions.Function7<Any, Any, Any, Any, Any, Any, Any, Any>
            // The seven values reach combine in the order given. A result that is not a
            // PulsateUpdateDataBody, or a null one, throws here because the target type is
            // non-null.
            return function.invoke(p1, p2, p3, p4, p5, p6, p7) as PulsateUpdateDataBody
        }
    }
}
