package com.obvora.internal.data.room.beacon.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_beacon table.
 */
@Entity(tableName = "pulsate_beacon")
data class PulsateBeaconDBO(
    val uuid: String,
    val major: String,
    val minor: String,
    /** The beacon's key: its three identifiers together. */
    @PrimaryKey val uid: String = "$uuid$major$minor",
)
