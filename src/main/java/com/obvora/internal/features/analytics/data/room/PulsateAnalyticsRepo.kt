package com.obvora.internal.features.analytics.data.room

/** The stored screen records (pulsate_screen_record). */
internal class PulsateAnalyticsRepo(private val mPulsateAnalyticsDao: PulsateAnalyticsDao)
