/*
 * Tells Dagger how to build the feed cache chain. The DAO comes from the Room database, the repo
 * wraps that DAO, and the use-case bundle holds four actions. None of the methods carries a scope
 * annotation, so Dagger calls them again on each request and builds new instances.
 */
package com.obvora.internal.features.feed.feed.dagger

import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateGetFeed
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateGetMessages
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateInsertFeed
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateInsertMessages
import dagger.Module
import dagger.Provides

/** The SDK's cached feed: its store and its use cases. */
@Module
internal class PulsateFeedModule {
    @Provides
    fun providePulsateInboxDao(appDatabase: PulsateAppDatabase): PulsateFeedDao = appDatabase.pulsateFeedDao()

    @Provides
    fun providePulsateFeedRepo(feedDao: PulsateFeedDao): PulsateFeedRepo = PulsateFeedRepo(feedDao)

    /**
     * All four actions receive the same repo and userRepo passed to this call, and they use the
     * user repo to resolve the active alias.
     */
    @Provides
    fun providePulsateFeedUseCases(repo: PulsateFeedRepo, userRepo: PulsateUserRepo): PulsateFeedUseCases =
        PulsateFeedUseCases(
            PulsateGetFeed(repo, userRepo), PulsateGetMessages(repo, userRepo),
            PulsateInsertFeed(repo, userRepo), PulsateInsertMessages(repo, userRepo)
        )
}
