package com.obvora.internal.data.room.beacon.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_active_beacon table.
 */
@Entity(tableName = "pulsate_active_beacon")
data class PulsateActiveBeaconDBO(
    val id1: String,
    val id2: String,
    val id3: String,
    val event: String,
    /** The same key as PulsateBeaconDBO's for these identifiers. */
    @PrimaryKey val uid: String = "$id1$id2$id3",
    /** When the event was registered. */
    val time_millis: Long = System.currentTimeMillis(),
)
