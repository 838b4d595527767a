package com.obvora.internal.features.location.geofence

import android.app.Application
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * The SDK's circular geofences: the ones stored from the server are read back for the location
 * work, and each step is written to the geofence log.
 */
internal class PulsateGeofenceManager(
    private val mApplication: Application,
    private val mPulsateDataManager: PulsateDataManager
) {

    companion object {

        private fun log(message: String) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                message
            )
        }

        /**
         * The body of the stored-geofences observable: emits every stored geofence, then
         * completes. A failed read reaches the subscriber as the error.
         */
        @JvmStatic
        fun handleGeofenceResult(manager: PulsateGeofenceManager, emitter: ObservableEmitter<Any>) {
            log("Loading stored geofences")
            try {
                val geofences = PulsateProvider.getDI().database().pulsateGeofenceDao()
                    .getAllGeofences().blockingGet()
                log("${geofences.size} stored geofences loaded")
                for (geofence in geofences) {
                    if (emitter.isDisposed) return
                    emitter.onNext(geofence)
                }
                emitter.onComplete()
            } catch (e: Exception) {
                log("Loading stored geofences failed")
                emitter.tryOnError(e)
            }
        }

        /** A Kotlin callback handed to an Rx consumer: the value goes to [function] unchanged. */
        @JvmStatic
        fun switchedConsumerAcceptThree(function: (Any?) -> Unit, value: Any?) {
            function(value)
        }

        /** A geofence task of Play services was cancelled before it finished: only logged. */
        @JvmStatic
        fun onGeofenceTaskCanceled(manager: PulsateGeofenceManager) {
            log("Geofence task canceled")
        }
    }
}
