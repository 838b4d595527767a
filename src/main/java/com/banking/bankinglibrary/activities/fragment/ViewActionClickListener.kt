/*
 * Multiplexes view clicks by an integer action fixed at construction, casting target to the type
 * each branch expects. A mismatched target throws ClassCastException only when the view is
 * clicked. Actions 0 to 5 act on the target directly: opening an overpayment sheet, accepting a
 * bill pay disclosure, going back, returning a dialog result, or relaying to a controller. Actions
 * 6 to 10 forward the target and clicked view to static handlers, and any other value, negatives
 * included, opens the test-mode debug screen.
 */
package com.banking.bankinglibrary.activities.fragment

import android.view.View

import com.banking.bankinglibrary.activities.fragment.dialogFragments.OverpaymentSelectionBottomSheet
import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureData
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureAcceptInfoObj
import com.banking.landingpage.views.LandingPageView
import com.banking.nydig.flow.tradedashboard.view.CryptoWelreLiaView
import com.beltera.mcs.dynamicworkflow.views.fragment.DynamicPopupDialogFragment
import com.beltera.mcs.utils.OnDotDialogUtils
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity
import com.beltera.mcs.widgets.CustomPageIndicator
import com.obvora.internal.features.debug.ui.PulsateTestModeFragment
import app.dialogs.MessageDialogFragment

class ViewActionClickListener(target: Any, action: Int) :
    View.OnClickListener {
    /**
     * Fixed at construction; every click runs the same branch.
     */
    val action: Int
    val target: Any

    init {
        this.action = action
        this.target = target
    }


    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val fragment = target as BusinessTransferFragment
                // The sheet's loanAccountId is filled from the destination account's accountType.
                val accountType = fragment.toAccount.accountType
                // The listener wraps the fragment, so an option picked in the sheet is routed back
                // to this transfer fragment.
                val overpaymentOptionItemClickListener =
                    LoanOverpaymentOptionItemClickListener(fragment)
                val bottomSheetDialogFragment = OverpaymentSelectionBottomSheet()
                bottomSheetDialogFragment.loanAccountId = accountType
                bottomSheetDialogFragment.itemClickListener = overpaymentOptionItemClickListener
                // The sheet is shown through the host activity's fragment manager under a fixed
                // tag.
                bottomSheetDialogFragment.show(
                    fragment.requireActivity().supportFragmentManager,
                    "TransfersOverpaymentBottomSheetDialogFragment"
                )
            }
            1 -> {
                val fragment = target as BillPayDisclosuresFragment
                // The dialog is shown before the accept request is sent, so it is already visible
                // while the request runs.
                fragment.showDialog(102)
                val accepted = AcceptDisclosureData()
                // The current disclosure must be loaded before this click, since !! throws on a
                // null value.
                val disclosure =
                    fragment.viewModel.disclosure.value!!
                // The disclosure's id, type and timestamp are copied into a new acceptance record,
                // which is wrapped for the request.
                accepted.disclosureId = disclosure.disclosureId
                accepted.disclosureType = disclosure.disclosureType
                accepted.timestamp = disclosure.timestamp
                fragment.requestDisclosures(BillPayDisclosureAcceptInfoObj(accepted))
            }
            2 -> {
                val fragment = target as MoreOptionsFragment
                // activity is null once the fragment is detached, and then the click does nothing.
                val activity = fragment.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
            3 -> {
                val fragment =
                    target as MessageDialogFragment
                // The listener is optional. When present, it gets the dialog's id before the
                // dialog is dismissed.
                val dismissListener = fragment.listener
                dismissListener?.onDialogResult(fragment.dialogId)
                fragment.dismiss()
            }
            4 -> {
                val view = target as LandingPageView
                // The view only forwards the click to its controller interface, which decides what
                // the action does.
                val onClickListener = view.getControllerInterface()
                onClickListener.onLandingPageActionClicked()
            }
            5 -> {
                val view = target as CryptoWelreLiaView
                val controllerListener = view.controllerListener
                // Reloading the chart is left entirely to the controller listener.
                controllerListener.reloadChart()
                return
            }
            6 -> DynamicPopupDialogFragment.dispatchCloseClick(
                target as DynamicPopupDialogFragment,
                v
            )
            // Any Activity can be the target for this action.
            7 -> OnDotDialogUtils.onDialogViewClick(target as android.app.Activity, v)
            8 -> COFMerchantDetailsActivity.onCloseClick(
                target as COFMerchantDetailsActivity, v
            )
            9 -> com.beltera.mcs.views.videoview.VideoViewFragment.dispatchGetStarted(
                target as com.beltera.mcs.views.videoview.VideoViewFragment, v
            )
            // Uses the same page indicator handler as action 16 of ActionClickListener3.
            10 -> CustomPageIndicator.dispatchIndicatorClick(
                target as CustomPageIndicator, v
            )
            else -> PulsateTestModeFragment.openDebugScreen(
                target as PulsateTestModeFragment, v
            )
        }
    }
}
