/*
 * Reads the cached inbox row for whichever alias is active when the action is invoked.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO

/** The cached inbox of the active alias. */
internal class PulsateGetFeed(private val repo: PulsateFeedRepo, private val userRepo: PulsateUserRepo) {
    /**
     * The alias is looked up on every call, so switching the active user changes which row is
     * read.
     */
    suspend operator fun invoke(): PulsateInboxDBO = repo.getInboxForCurrentUser(userRepo.getActiveUserData().alias)
}
