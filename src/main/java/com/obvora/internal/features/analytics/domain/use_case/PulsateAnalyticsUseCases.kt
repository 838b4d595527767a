package com.obvora.internal.features.analytics.domain.use_case

import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateDeleteAllAnalytics
import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateGetAllAnalytics
import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateInsertAnalytics

/** What the SDK does with the time the user spends on each screen. */
internal class PulsateAnalyticsUseCases(
    val getAllAnalytics: PulsateGetAllAnalytics,
    val insertAnalytics: PulsateInsertAnalytics,
    val deleteAllAnalytics: PulsateDeleteAllAnalytics
)
