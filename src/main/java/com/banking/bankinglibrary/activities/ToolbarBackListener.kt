/*
 * One View click listener class is reused across screens. The variant picks a branch that casts
 * target to one expected type and runs that screen's action. The actions are logout tracking with
 * a tab reset, dialog dismissal, credential backup, back navigation, clearing a search field, or
 * handing the click to a static handler. A target of the wrong type throws ClassCastException on
 * click.
 */
package com.banking.bankinglibrary.activities

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment
import com.banking.bankinglibrary.activities.fragment.LoginFragment
import com.banking.bankinglibrary.activities.fragment.TransactionHistoryFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.landaro.controllers.LandaRoDetailController
import com.google.android.material.search.SearchView
import com.beltera.mcs.dynamicworkflow.views.widgets.Tooltip
import com.beltera.mcs.utils.OnDotDialogUtils
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkBanner
import com.beltera.mcs.views.viewdigitalcard.ViewDigitalCardActivity
import tracking.AnalyticsTracker

// Shared click listener; [variant] selects which target and action are used.
class ToolbarBackListener(val target: Any?, val variant: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Variants 0 to 8 are matched exactly; 9 and any other value reach the digital card
        // branch.
        when (this.variant) {
            0 -> {
                val stepUpAuthenticationActivity: StepUpAuthenticationActivity =
                    this.target as StepUpAuthenticationActivity
                // The keyboard is hidden before the logout event is tracked and the tab selection
                // is reset.
                stepUpAuthenticationActivity.hideKeyboard()
                AnalyticsTracker.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                stepUpAuthenticationActivity.resetTabSelection()
            }
            1 -> {
                val transactionHistoryFragment: TransactionHistoryFragment =
                    this.target as TransactionHistoryFragment
                val activity: FragmentActivity? = transactionHistoryFragment.activity
                AnalyticsTracker.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                // Only a host that implements IFSActivityController resets its tabs. A fragment
                // detached from its activity gets null here, so the event is still tracked but
                // nothing else happens.
                if (activity is IFSActivityController) {
                    (activity as IFSActivityController).resetTabSelection()
                }
            }
            2 -> {
                val checkDepositFragment: CheckDepositFragment =
                    this.target as CheckDepositFragment
                checkDepositFragment.dismissDialog()
                // softErrorText is shared by all CheckDepositFragment instances. When it is set,
                // the dialog is scheduled again with showDialogLater(1000) right after this
                // dismissal.
                if (CheckDepositFragment.softErrorText != null) {
                    checkDepositFragment.showDialogLater(1000)
                }
            }
            3 -> {
                val loginFragment: LoginFragment = this.target as LoginFragment
                loginFragment.backupTempCredentials()
            }
            4 -> {
                val landaRoDetailController: LandaRoDetailController =
                    this.target as LandaRoDetailController
                landaRoDetailController.onBackPressed()
            }
            5 -> {
                // The cast needs a non-null SearchView, so the !! below cannot fail once this line
                // passes. The text is cleared before focus and keyboard are requested.
                val searchView: SearchView? = this.target as SearchView
                searchView!!.editText.setText("")
                searchView.requestFocusAndShowKeyboard()
            }
            6 -> {
                val kotlinTooltip = this.target as Tooltip
                // This branch and the next two pass the clicked view on together with the target.
                Tooltip.onCloseClicked(kotlinTooltip, v)
            }
            7 -> {
                val hostActivity = this.target as Activity
                OnDotDialogUtils.onDialogViewClick(hostActivity, v)
            }
            8 -> {
                DynamicLinkBanner.dispatchClick(this.target as DynamicLinkBanner, v)
            }
            else -> {
                val viewDigitalCardActivity: ViewDigitalCardActivity =
                    this.target as ViewDigitalCardActivity
                ViewDigitalCardActivity.onViewClick(viewDigitalCardActivity, v)
            }
        }

    }
}
