/*
 * Records at most one "card_back_impression" user action for a feed card's campaign. The record is
 * written through the user use cases on a background IO scope, and any failure goes to the
 * exception handler for reporting.
 */
package com.obvora.internal.features.feed.card

import kotlinx.coroutines.SupervisorJob
import androidx.lifecycle.ViewModel
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PulsateCardBackViewModel : ViewModel() {

    /**
     * SupervisorJob keeps a failed launch from cancelling later launches on this scope, and
     * Dispatchers.IO keeps the database write off the main thread.
     */
    private val mScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))
    private val mHandler = CoroutineExceptionHandler { _, ex -> PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex) }
    private var impressionRecorded = false

    override fun onCleared() {
        super.onCleared()
        impressionRecorded = false
    }

    fun recordImpression(card: PulsateFeedItemCard?) {
        // The back-side impression is recorded only once per view model
        if(!impressionRecorded) {
            // The flag is set before launching, so a second call returns early even if the first
            // insert is still running or later fails.
            impressionRecorded = true
            val cases = PulsateProvider.getDI().userUseCases()
            mScope.launch(mHandler) {
                // A null card or campaign guid still records the action, with an empty string as
                // the guid.
                cases.insertUserAction(card?.campaignGuid ?: "", "card_back_impression", "campaign", false)
            }
        }
    }
}
