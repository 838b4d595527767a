/*
 * Stores geofence event log rows and reads them back as Rx Singles: all of them, one by its
 * logUuid key, by status or by search text.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import io.reactivex.rxjava3.core.Single

/** The debug log of geofence events (pulsate_geofence_logs). */
@Dao
interface PulsateGeofenceLogsDao {
    fun insertPulsateGeofenceLog(geofenceLogData: PulsateGeofenceLogDBO)

    fun deletePulsateGeofenceLogs()

    fun getPulsateGeofenceLogsWithSearch(plainSearchQuery: String): Single<List<PulsateGeofenceLogDBO>>

    /**
     * Its uuid is the logUuid primary key, so at most one row matches.
     */
    fun getPulsateGeofenceLog(uuid: String): Single<PulsateGeofenceLogDBO>

    fun getPulsateGeofenceLogWithStatus(status: String): Single<List<PulsateGeofenceLogDBO>>

    fun getAllPulsateGeofenceLogs(): Single<List<PulsateGeofenceLogDBO>>
}
