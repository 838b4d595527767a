/*
 * Returns every stored screen record through the repository in one suspend call, unfiltered;
 * records stay until the delete-all action removes them.
 */
package com.obvora.internal.features.analytics.domain.use_case.actions

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO

/** The screen records that wait to be sent. */
internal class PulsateGetAllAnalytics(private val repo: PulsateAnalyticsRepo) {
    suspend operator fun invoke(): List<PulsateScreenRecordDBO> = repo.getAllScreenRecords()
}
