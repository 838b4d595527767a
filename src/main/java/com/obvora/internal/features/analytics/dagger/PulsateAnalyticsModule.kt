/*
 * Builds the screen-analytics chain for Dagger: the DAO comes from the app database, the
 * repository wraps that DAO, and the use-case holder gets three actions that share one repository.
 */
package com.obvora.internal.features.analytics.dagger

import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo
import com.obvora.internal.features.analytics.domain.use_case.PulsateAnalyticsUseCases
import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateDeleteAllAnalytics
import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateGetAllAnalytics
import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateInsertAnalytics
import dagger.Module
import dagger.Provides

/** The SDK's screen analytics: its store and its use cases. */
@Module
internal class PulsateAnalyticsModule {
    @Provides
    fun providePulsateAnalyticsDao(appDatabase: PulsateAppDatabase): PulsateAnalyticsDao = appDatabase.pulsateAnalyticsDao()

    @Provides
    fun providePulsateAnalyticsRepo(analyticsDao: PulsateAnalyticsDao): PulsateAnalyticsRepo = PulsateAnalyticsRepo(analyticsDao)

    /**
     * With no scope annotation, Dagger calls these methods again for each injection, so every
     * injected use-case holder gets its own repository and actions.
     */
    @Provides
    fun providePulsateAnalyticsUseCases(repo: PulsateAnalyticsRepo): PulsateAnalyticsUseCases =
        PulsateAnalyticsUseCases(PulsateGetAllAnalytics(repo), PulsateInsertAnalytics(repo), PulsateDeleteAllAnalytics(repo))
}
