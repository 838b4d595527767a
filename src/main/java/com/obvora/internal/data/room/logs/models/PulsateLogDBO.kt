package com.obvora.internal.data.room.logs.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_logs table.
 */
@Entity(tableName = "pulsate_logs")
data class PulsateLogDBO(
    val tag: String,
    val message: String,
    val time: Long,
    val logDate: String? = null,
    @PrimaryKey(autoGenerate = true) val uid: Long? = null,
)
