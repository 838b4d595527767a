/*
 * Turns a click into a call on one of many screens through a single View.OnClickListener class.
 * Each instance holds a target object and an ordinal. onClick picks a branch by the ordinal, casts
 * the target to the type that branch expects and either acts on it directly or passes it and the
 * clicked view to a static handler on its class. The ordinal and target must be paired when the
 * listener is built, because the cast is only checked at click time.
 */
package com.banking.bankinglibrary.activities.fragment

import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.billpay.BillPayFragment
import com.banking.bankinglibrary.billpay.BillPayScriptCallback
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.base.controller.BaseController
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.HavingTroubleActivity
import com.beltera.mcs.spendinsights.view.LandingScreenActivity
import com.beltera.mcs.utils.OnDotDialogUtils
import com.beltera.mcs.views.cardfreecash.ShowAccessCodeActivity
import com.beltera.mcs.views.cards.UnmanagedCardsInfoActivity
import com.beltera.mcs.views.controlsalerts.ControlsAlertsActivity
import com.beltera.mcs.views.primespot.PrimeSpotManager
import com.beltera.mcs.widgets.CollapsibleHeaderView
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment
import tracking.AnalyticsTracker
import app.viewbinding.ActivityCryptoBuyBinding

/** Routes a click to the handler selected by [internalDispatchOrdinal]. */
class ClickDispatcher(val target: Any, val internalDispatchOrdinal: Int) : View.OnClickListener {

    /**
     * If the target's type doesn't fit its ordinal, the cast fails here with a ClassCastException;
     * nothing checks the pairing earlier.
     */
    override fun onClick(view: View) {
        when (internalDispatchOrdinal) {
            0 -> {
                val fragment: BaseBankingFragment = target as AccountsFragment
                // The event is tracked first, so it is sent before logout() starts.
                AnalyticsTracker.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                fragment.logout()
            }
            1 -> {
                val fragment: Fragment = target as AdditionalAccountDetailsFragment
                // activity is null when the fragment isn't attached, and then the click does
                // nothing.
                val activity: ComponentActivity? = fragment.activity
                activity?.onBackPressed()
            }
            2 -> TransferAmountFragment.onTransferButtonClick(target as TransferAmountFragment)
            3 -> {
                val fragment = target as BillPayFragment
                // Runs the page's handleSubmit() in the bill pay web view and hands its result to
                // a BillPayScriptCallback for this fragment.
                fragment.binding.webView.evaluateJavascript("handleSubmit()", BillPayScriptCallback(fragment))
            }
            4 -> (target as BaseController).onBackPressed()
            5 -> {
                val binding = target as ActivityCryptoBuyBinding
                val inputView: View = binding.inputView
                // Focus moves to the input view before Utils.showKeyboard is called with it.
                inputView.requestFocus()
                Utils.showKeyboard(inputView)
            }
            7 -> com.beltera.mcs.adapters.YearListAdapter.YearViewHolder.onYearClick(target as com.beltera.mcs.adapters.YearListAdapter.YearViewHolder, view)
            8 -> HavingTroubleActivity.onCancelClicked(target as HavingTroubleActivity, view)
            9 -> LandingScreenActivity.dispatchSpendLinkClick(target as LandingScreenActivity, view)
            10 -> OnDotDialogUtils.onDialogCloseClick(target as com.beltera.mcs.widgets.CustomDialog, view)
            11 -> ShowAccessCodeActivity.onBackClicked(target as ShowAccessCodeActivity, view)
            12 -> UnmanagedCardsInfoActivity.dispatchRegisterClick(target as UnmanagedCardsInfoActivity, view)
            13 -> ControlsAlertsActivity.onInfoClicked(target as ControlsAlertsActivity, view)
            14 -> PrimeSpotManager.onSuggestionsCloseClicked(target as PrimeSpotManager, view)
            // Any ordinal without its own branch, such as 6 or any value above 15, reaches the
            // else branch below.
            15 -> CollapsibleHeaderView.toggleExpanded(target as CollapsibleHeaderView, view)
            else -> PulsateDebugBeaconLogListFragment.onAllLogsClick(target as PulsateDebugBeaconLogListFragment, view)
        }
    }
}
