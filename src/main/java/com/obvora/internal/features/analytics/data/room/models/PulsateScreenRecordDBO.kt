package com.obvora.internal.features.analytics.data.room.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_screen_record table.
 */
@Entity(tableName = "pulsate_screen_record")
data class PulsateScreenRecordDBO(
    @PrimaryKey(autoGenerate = true) val uid: Long? = null,
    val name: String,
    val startAt: Long,
    val endAt: Long,
    val timeSpent: Double,
)
