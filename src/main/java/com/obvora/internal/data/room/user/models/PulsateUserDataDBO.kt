package com.obvora.internal.data.room.user.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_user_data table: the data of one alias. A new alias starts with empty
 * fields, subscribed, unauthorized, with push and in-app messages on and location off.
 */
@Entity(tableName = "pulsate_user_data")
data class PulsateUserDataDBO(
    @PrimaryKey val alias: String,
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val avatar: String = "",
    val gender: String = "",
    val age: String = "",
    val privacy: Boolean = true,
    val isAuthorized: Boolean = false,
    val isLocationEnabled: Boolean = false,
    val isGeofenceEnabled: Boolean = false,
    val isBeaconEnabled: Boolean = false,
    val sendLocationWithBeacons: Boolean = false,
    val isInAppEnabled: Boolean = true,
    val isPushEnabled: Boolean = true,
)
