package com.obvora.internal.data.room.user.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_current_user table.
 */
@Entity(tableName = "pulsate_current_user")
data class PulsateCurrentUserDBO(
    @PrimaryKey(autoGenerate = true) val uid: Long = 0,
    val alias: String,
)
