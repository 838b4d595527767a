package com.obvora.internal.features.feed

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The inbox's bookkeeping: each card shown in the feed is recorded as a user action on its
 * campaign, to be sent with the user's next update.
 */
internal class PulsateInboxManager(private val mUserUseCases: PulsateUserUseCases) {
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mHandler = CoroutineExceptionHandler { _, ex -> PulsateProvider.getDI().reportException(ex) }

    /** Not repeatable: a card already recorded is not recorded again. */
    fun addCardImpression(impression: PulsateCardImpression) {
        mScope.launch(mHandler) {
            mUserUseCases.insertUserAction(impression.campaignGuid, "card_front_impression", "campaign", false)
        }
    }

    companion object {
        /** Whether the feed offers the button that starts a new conversation. */
        @JvmField
        var mIsNewThreadButtonEnabled: Boolean = false
    }
}
