package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo

/** Caches the inbox (as JSON) the server sent for the active alias. */
internal class PulsateInsertFeed(private val repo: PulsateFeedRepo, private val userRepo: PulsateUserRepo) {
    suspend operator fun invoke(inboxJSON: String) = repo.insertInbox(userRepo.getActiveUserData().alias, inboxJSON)
}
