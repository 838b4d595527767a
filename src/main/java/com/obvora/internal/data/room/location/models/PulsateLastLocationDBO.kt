package com.obvora.internal.data.room.location.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_last_location table.
 */
@Entity(tableName = "pulsate_last_location")
data class PulsateLastLocationDBO(
    val latitude: Double,
    val longitude: Double,
    /** One row is kept: the last location always has the uid "1". */
    @PrimaryKey val uid: String = "1",
)
