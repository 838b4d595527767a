package com.obvora.internal.features.settings.use_case

import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.settings.PulsateSettingsRepo

/** What the SDK does with its stored settings. */
internal class PulsateSettingsUseCases(
    private val mAppDatabase: PulsateAppDatabase,
    private val mRepo: PulsateSettingsRepo
)
