package com.obvora.internal.data.room.geofence.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Model that represents sqlite table of 'geofences' table
 *
 */

@Entity(tableName = "geofences")
data class PulsateGeofenceDBO(
    @PrimaryKey
    val guid: String,
    val lat: String,
    val lng: String,
    val name: String,
    val radius: Int,
    val type: String,
)
