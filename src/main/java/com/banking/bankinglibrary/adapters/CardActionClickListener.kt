/*
 * Routes a view click to one of several handlers picked by an integer action type, casting the
 * stored target and payload to the types that handler expects. Each private perform_onClick
 * overload passes the click on. ACCOUNT_SELECT invokes the adapter's onAccountSelected callback
 * with the account. The other types call static helpers on the card detail activity or fragment,
 * the instant access base activity, or the geofence debug list. Any action type outside 0 to 3
 * falls through to the geofence case.
 */
package com.banking.bankinglibrary.adapters

import android.view.View
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.beltera.mcs.interfaces.SimpleListenerAdapter
import com.beltera.mcs.model.OndotCard
import com.beltera.mcs.views.CardDetailActivity
import com.beltera.mcs.views.InstantAccessBaseActivity
import com.beltera.mcs.views.fragment.CardDetailFragment
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapListAdapter

/**
 * This click listener accepts custom action events,
 * and performs given events on selected targets.
 */
class CardActionClickListener
(
        // Action type defs
        val actionType: Int,
        val target: Any,
        val payload: Any)
    : View.OnClickListener {

    // The action type must match the runtime classes of target and payload; for example
    // ACCOUNT_SELECT (0) needs an AccountSelectAdapter and an Account, or the cast throws
    // ClassCastException when the view is clicked.
    override fun onClick(v: View) {
        when (actionType) {
            ACCOUNT_SELECT -> perform_onClick(target as AccountSelectAdapter,
                    payload as Account, v)
            CARD_DETAIL -> perform_onClick(target as CardDetailActivity,
                    payload as OndotCard, v)
            FORWARD_SWITCH -> perform_onClick(target as InstantAccessBaseActivity,
                    payload as SimpleListenerAdapter, v)
            CARD_PREVIEW -> perform_onClick(target as CardDetailFragment,
                    payload as OndotCard, v)
            else -> perform_onClick(target as PulsateDebugMapListAdapter,
                    payload as PulsateGeofence, v)
        }
    }

    // Only ACCOUNT_SELECT is public, so code outside this class can request the other actions only
    // by passing their raw integers.
    companion object {

        // Button types
        const val ACCOUNT_SELECT = 0
        private val CARD_DETAIL = 1
        private val FORWARD_SWITCH = 2
        private val CARD_PREVIEW = 3


        /**
         * The clicked view is ignored here; only the account reaches the adapter's callback.
         */
        private fun perform_onClick(adapter: AccountSelectAdapter,
                                    target: Account,
                                    payload: View) {
            adapter.onAccountSelected.invoke(target)
        }

        private fun perform_onClick(activity: CardDetailActivity, card: OndotCard,
                                    payload: View) {
            CardDetailActivity.onCardClick(activity, card, payload)
        }

        private fun perform_onClick(activity: InstantAccessBaseActivity, data: SimpleListenerAdapter, v: View) {
            InstantAccessBaseActivity.handleClick(activity, data, v)
        }

        private fun perform_onClick(presenter: CardDetailFragment, card: OndotCard, payload: View) {
            CardDetailFragment.onCardClick(presenter, card, payload)
        }

        private fun perform_onClick(adapter: PulsateDebugMapListAdapter,
                                    fence: PulsateGeofence,
                                    v: View) {
            PulsateDebugMapListAdapter.onTriggerFenceClicked(adapter, fence, v)
        }
    }
}
