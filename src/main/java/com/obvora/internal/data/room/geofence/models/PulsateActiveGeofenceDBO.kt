package com.obvora.internal.data.room.geofence.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_active_geofence table.
 */
@Entity(tableName = "pulsate_active_geofence")
data class PulsateActiveGeofenceDBO(
    val guid: String,
    val transition: Int,
    val time_millis: Long,
    @PrimaryKey val uid: String,
)
