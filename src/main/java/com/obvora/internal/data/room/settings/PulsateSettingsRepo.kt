package com.obvora.internal.data.room.settings

/** The SDK's stored settings, blacklist and feature flags. */
internal class PulsateSettingsRepo(private val mPulsateSettingsDao: PulsateSettingsDao)
