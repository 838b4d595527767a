package com.obvora.internal.data.room.user.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_user_action table.
 */
@Entity(tableName = "pulsate_user_action")
data class PulsateUserActionDBO(
    @PrimaryKey(autoGenerate = true) val uid: Long? = null,
    val guid: String,
    val action: String,
    val type: String,
    val occurredAtList: List<String>,
)
