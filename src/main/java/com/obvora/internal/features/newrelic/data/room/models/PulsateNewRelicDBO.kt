package com.obvora.internal.features.newrelic.data.room.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_new_relic table.
 */
@Entity(tableName = "pulsate_new_relic")
data class PulsateNewRelicDBO(
    @PrimaryKey(autoGenerate = true) val uid: Long? = null,
    val timeMilis: Long,
    val date: String,
    val newRelicLog: String,
    val newRelicLogType: String,
)
