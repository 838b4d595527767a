package com.obvora.internal.data.room.location.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_location_history table.
 */
@Entity(tableName = "pulsate_location_history")
data class PulsateLocationHistoryDBO(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val timeMillis: Long,
    val logDate: String? = null,
    @PrimaryKey(autoGenerate = true) val uid: Long? = null,
)
