/*
 * Reads the cached messages row for one campaign guid, scoped to the alias that is active at call
 * time.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

/** The cached messages of one conversation of the active alias. */
internal class PulsateGetMessages(private val repo: PulsateFeedRepo, private val userRepo: PulsateUserRepo) {
    /**
     * The repo picks the row using both the guid and the active alias.
     */
    suspend operator fun invoke(campaignGuid: String): PulsateMessagesDBO =
        repo.getMessages(campaignGuid, userRepo.getActiveUserData().alias)
}
