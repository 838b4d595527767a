package com.obvora.internal.data.room

import com.obvora.internal.data.room.beacon.PulsateBeaconRepo
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo
import com.obvora.internal.data.room.inbox.PulsateInboxRepo
import com.obvora.internal.data.room.location.PulsateLocationRepo
import com.obvora.internal.data.room.logs.PulsateLogsRepo
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo
import com.obvora.internal.features.user.use_case.PulsateUserUseCases

/** The SDK's database and the repositories on it, in one place for the data manager. */
internal class PulsateRoomManager(
    val mPulsateAppDatabase: PulsateAppDatabase,
    val mPulsateBeaconRepo: PulsateBeaconRepo,
    val mPulsateGeofenceRepo: PulsateGeofenceRepo,
    val mPulsateLocationRepo: PulsateLocationRepo,
    val mPulsateInboxRepo: PulsateInboxRepo,
    val mPulsateSettingsRepo: PulsateSettingsRepo,
    val mPulsateUserRepo: PulsateUserRepo,
    val mPulsateUserUseCases: PulsateUserUseCases,
    val mPulsateAnalyticsRepo: PulsateAnalyticsRepo,
    val mPulsateLogsRepo: PulsateLogsRepo
)
