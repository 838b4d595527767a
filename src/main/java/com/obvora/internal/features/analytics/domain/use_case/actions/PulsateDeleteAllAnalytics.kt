package com.obvora.internal.features.analytics.domain.use_case.actions

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo

/** Drops the screen records once they are sent. */
internal class PulsateDeleteAllAnalytics(private val repo: PulsateAnalyticsRepo) {
    suspend operator fun invoke() = repo.deleteAllScreenRecords()
}
