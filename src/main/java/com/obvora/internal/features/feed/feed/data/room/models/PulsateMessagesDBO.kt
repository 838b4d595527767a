package com.obvora.internal.features.feed.feed.data.room.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_messages table.
 */
@Entity(tableName = "pulsate_messages")
data class PulsateMessagesDBO(
    @PrimaryKey val guid: String,
    val alias: String,
    val messagesJSON: String,
)
