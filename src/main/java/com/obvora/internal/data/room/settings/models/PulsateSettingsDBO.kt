package com.obvora.internal.data.room.settings.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_settings table.
 */
@Entity(tableName = "pulsate_settings")
data class PulsateSettingsDBO(
    @PrimaryKey(autoGenerate = true) val uid: Long = 0,
    val guid: String,
    val fcmToken: String,
    val appId: String,
    val apiKey: String,
    val sessionStart: Boolean,
    val lastSessionStartMillis: Long,
    val inAppDuration: Int,
    val isNewThreadBtnEnabled: Boolean,
    val useInitialsForUserAvatar: Boolean,
    val isInboxRightBtnEnabled: Boolean,
    val isForegroundServiceEnabled: Boolean,
    val shouldVacuumDB: Boolean = true,
    val isMicrofencingEnabled: Boolean,
    val serverUrl: String,
    val isFirstLocationPermissionAsk: Boolean,
    val isTestMode: Boolean,
)
