package com.obvora.internal.data.room.geofence

import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

/** The stored geofences (pulsate_geofence, pulsate_active_geofence). */
internal class PulsateGeofenceRepo(private val mPulsateGeofenceDao: PulsateGeofenceDao) {

    companion object {
        /** Logs how many geofences a store has just written. */
        @JvmStatic
        fun runGeofenceTask(geofences: List<*>) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                "${geofences.size} Geofences inserted into database"
            )
        }

        /** Stores [geofences] (rows of pulsate_geofence) through [repo]'s DAO. */
        @JvmStatic
        fun storeGeofences(repo: PulsateGeofenceRepo, geofences: List<*>) {
            @Suppress("UNCHECKED_CAST")
            repo.mPulsateGeofenceDao.insertGeofences(geofences as List<PulsateGeofenceDBO>)
        }

        /**
         * Rx and LiveData callbacks that wrap a Kotlin function: each hands its value(s) to the
         * function unchanged and gives back what it returns.
         */
        @JvmStatic
        fun switchedFunctionConsumerApplyDefault(function: (Any?) -> Any?, value: Any?): Any? = function(value)
    }
}
