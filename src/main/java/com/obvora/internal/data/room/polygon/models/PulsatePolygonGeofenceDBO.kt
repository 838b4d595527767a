package com.obvora.internal.data.room.polygon.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_polygon_geofence table.
 */
@Entity(tableName = "pulsate_polygon_geofence")
data class PulsatePolygonGeofenceDBO(
    val polygonJSON: String,
    @PrimaryKey(autoGenerate = true) val uid: Long = 0,
)
