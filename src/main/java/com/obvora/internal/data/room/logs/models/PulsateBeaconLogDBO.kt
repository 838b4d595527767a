package com.obvora.internal.data.room.logs.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_beacon_logs table.
 */
@Entity(tableName = "pulsate_beacon_logs")
data class PulsateBeaconLogDBO(
    val beaconUuid: String,
    val beaconMajor: String,
    val beaconMinor: String,
    val beaconEvent: String,
    val beaconEventTime: Long,
    val beaconEventStatus: String,
    val beaconEventStatusMessage: String,
    var beaconEventDetails: String,
    @PrimaryKey val logUuid: String,
)
