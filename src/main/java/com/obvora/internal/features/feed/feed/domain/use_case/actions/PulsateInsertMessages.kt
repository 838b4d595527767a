package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo

/** Caches the messages (as JSON) of one conversation of the active alias. */
internal class PulsateInsertMessages(private val repo: PulsateFeedRepo, private val userRepo: PulsateUserRepo) {
    suspend operator fun invoke(campaignGuid: String, messagesJSON: String) =
        repo.insertMessages(campaignGuid, userRepo.getActiveUserData().alias, messagesJSON)
}
