package com.obvora.internal.data.room.logs.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_geofence_logs table.
 */
@Entity(tableName = "pulsate_geofence_logs")
data class PulsateGeofenceLogDBO(
    val geofenceGuid: String,
    val geofenceName: String,
    val geofenceEvent: Int,
    val geofenceEventTime: Long,
    val geofenceTriggeringLat: Double,
    val geofenceTriggeringLng: Double,
    val geofenceEventStatus: String,
    val geofenceEventStatusMessage: String,
    val geofenceEventDetails: String,
    @PrimaryKey val logUuid: String,
)
