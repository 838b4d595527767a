package com.obvora.internal.features.feed.card

import androidx.core.view.x0_2
import androidx.lifecycle.ViewModel
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.i0_2
import kotlinx.coroutines.launch

internal class PulsateCardBackViewModel : ViewModel() {

    private val mScope = CoroutineScope(x0_2.j().plus(i0_2.b))
    /**
     * Failures in the launched insert are reported here instead of crashing.
     */
    private val mHandler = CoroutineExceptionHandler { _, ex -> PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex) }
    private var impressionRecorded = false

    override fun onCleared() {
        super.onCleared()
        impressionRecorded = false
    }

    fun recordImpression(card: PulsateFeedItemCard?) {
        // The back-side impression is recorded only once per view model
        if(!impressionRecorded) {
            // Set before launching, so a call made while the insert is pending records nothing; a
            // failed insert is never retried.
            impressionRecorded = true
            val cases = PulsateProvider.getDI().userUseCases()
            mScope.launch(mHandler) {
                cases.insertUserAction(card?.campaignGuid ?: "", "card_back_impression", "campaign", false)
            }
        }
    }
}
