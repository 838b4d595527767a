package com.obvora.internal.data.room.settings.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_blacklist table.
 */
@Entity(tableName = "pulsate_blacklist")
data class PulsateBlacklistDBO(
    @PrimaryKey val apiAccessToken: String,
)
