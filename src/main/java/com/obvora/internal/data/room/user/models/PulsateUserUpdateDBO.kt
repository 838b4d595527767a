package com.obvora.internal.data.room.user.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_user_update table.
 */
@Entity(tableName = "pulsate_user_update")
data class PulsateUserUpdateDBO(
    @PrimaryKey val key: String,
    val type: String,
    val value: String,
    val valueType: String,
    val occuredAt: Long,
)
