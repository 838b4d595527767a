package com.obvora.internal.features.analytics.domain.use_case.actions

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO

/** Keeps the time spent on one screen (milliseconds, timeSpent in seconds) until it is sent. */
internal class PulsateInsertAnalytics(private val repo: PulsateAnalyticsRepo) {
    suspend operator fun invoke(screenName: String, startAt: Long, endAt: Long) =
        repo.insertScreenRecord(PulsateScreenRecordDBO(name = screenName, startAt = startAt, endAt = endAt,
            timeSpent = (endAt - startAt) / 1000.0))
}
