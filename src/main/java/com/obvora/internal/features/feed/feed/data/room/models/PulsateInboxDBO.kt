package com.obvora.internal.features.feed.feed.data.room.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_inbox table.
 */
@Entity(tableName = "pulsate_inbox")
data class PulsateInboxDBO(
    @PrimaryKey val alias: String,
    val inboxJSON: String,
)
