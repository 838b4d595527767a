/*
 * A single click listener that branches on an integer kind and casts the held target to the type
 * that branch expects. Kind 1 checks a check-deposit form through an else-if chain, so only the
 * first failing check is reported. Only when no check fails does it log an analytics event and
 * submit. The other kinds reject an approval, open a browser install page with a fallback link,
 * notify and close dialogs, call into a dashboard view, or pass the click to a static handler on
 * the target's class. A target and kind that don't match throw ClassCastException.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheet
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.controller.RdcBaseActivity
import com.banking.bankinglibrary.data.AccountRepository
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.tradedashboard.view.CryptoWelreLiaView
import com.google.android.material.snackbar.Snackbar
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity
import com.beltera.mcs.views.carddetail.EmptyAddCardView
import com.beltera.mcs.views.dynamiclink.LandaRoWebViewActivity
import com.beltera.mcs.views.fragment.FragmentActionHelper
import com.beltera.mcs.views.multichannel.PersonalInfoStatusScreen
import com.beltera.mcs.views.transaction.TransactionDetailsFragment
import com.beltera.mcs.widgets.CustomPageIndicator
import app.dialogs.MessageDialogFragment
import tracking.AnalyticsTracker

/**
 * The kind alone decides which cast is applied to target, so the two must be paired when the
 * listener is created.
 */
class ActionClickListener2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 to 12 are matched explicitly; any other value, negatives included, reaches the
        // else branch and casts target to CustomPageIndicator.
        when (kind) {
            0 -> {
                val fragment = target as com.banking.bankinglibrary.activities.fragment.ApprovalDetailFragment
                // The item is marked rejected and not approved before submitting; these setters
                // are skipped if approvalItem is null.
                fragment.approvalItem?.setApproved(false)
                fragment.approvalItem?.setRejected(true)
                fragment.submitApprovalItem(fragment.approvalItem)
            }
            // l_mblnHasError is set by whichever check fails and gates the submission after the
            // chain.
            1 -> { val fragment = target as com.banking.bankinglibrary.activities.fragment.CheckDepositFragment; var l_mblnHasError = false
        var message: String? = null;

        // An index of -1 means no account is chosen; all amount and image checks are skipped in
        // that case.
        if (fragment.selectedAccountIndex == -1) {
            fragment.showLocalizedError(R.string.RDCAlertMessage_select_account, R.string.Dialog_Information_Title)
            l_mblnHasError = true
        } else {
            // This value is the upper limit tested at the "> min" comparison below; toFloat throws
            // if the stored text isn't numeric.
            val min = com.banking.bankinglibrary.activities.fragment.CheckDepositFragment.maxDepositAmount.trim { it <= ' ' }.toFloat()
            // Whitespace inside the amount is removed, so "1 250.50" parses as 1250.5; text that
            // still won't parse, such as "1,250", becomes null and is treated as a missing amount.
            val typedAmountValue = fragment.getAmountText().trim { it <= ' ' }.replace("\\s".toRegex(), "").toFloatOrNull()
            var attribute_value = Utils.getString(R.string.transfer_min_amount)
            // When the resource string is null or empty, the minimum falls back to 0.01.
            if (Utils.isNullOrEmpty(attribute_value))
                attribute_value = "0.01"
            // A missing amount and one below the minimum get the same message; with the default
            // minimum, 0.005 fails here.
            if (typedAmountValue == null || typedAmountValue < java.lang.Float.parseFloat(attribute_value)) {
                fragment.showLocalizedError(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title)
                l_mblnHasError = true
            } else if (typedAmountValue > min) {
                fragment.setErrorStatusMessage(R.string.Dialog_Information_Title, Utils.getFormattedString(R.string.Invalid_max_ammount_filled, Utils.formatAmount(com.banking.bankinglibrary.activities.fragment.CheckDepositFragment.maxDepositAmount)))
                l_mblnHasError = true
            } else if (!(fragment.frontImageTaken && fragment.backImageTaken)) {
                fragment.showLocalizedError(R.string.RDCAlertMessage_front_back_image, R.string.Dialog_Information_Title)
                l_mblnHasError = true
            } else if (fragment.frontHasError) {
                // The verification error's user message is preferred over the server error text;
                // if the chosen text is null or empty, a generic network-error resource is shown
                // instead.
                if (com.banking.bankinglibrary.activities.fragment.CheckDepositFragment.frontVertifyErrors != null)
                    message = com.banking.bankinglibrary.activities.fragment.CheckDepositFragment.frontVertifyErrors?.mStrUserErrorMessage
                else
                    message = com.banking.bankinglibrary.activities.fragment.CheckDepositFragment.frontServerError
                if (TextUtils.isEmpty(message)) {
                    fragment.showLocalizedError(R.string.RDCAlertMessage_network_error_front_image, R.string.Dialog_Information_Title)
                } else {
                    fragment.setErrorStatusMessage(R.string.AlertTitle_Error, message)
                }
                l_mblnHasError = true
            } else if (com.banking.bankinglibrary.activities.fragment.CheckDepositFragment.currentRequestType == 1016) {
                // the front image is still being processed
                fragment.showLocalizedError(R.string.RDCAlertMessage_front_processing, R.string.Dialog_Information_Title)
                l_mblnHasError = true
            } else if (fragment.backHasError) {
                // The back image uses the same fallback as the front image, reading the back-side
                // error sources.
                if (com.banking.bankinglibrary.activities.fragment.CheckDepositFragment.backVertifyErrors != null)
                    message = com.banking.bankinglibrary.activities.fragment.CheckDepositFragment.backVertifyErrors?.mStrUserErrorMessage
                else
                    message = com.banking.bankinglibrary.activities.fragment.CheckDepositFragment.backServerError
                if (TextUtils.isEmpty(message)) {
                    fragment.showLocalizedError(R.string.RDCAlertMessage_network_error_front_image, R.string.Dialog_Information_Title)
                } else {
                    fragment.setErrorStatusMessage(R.string.AlertTitle_Error, message)
                }
                l_mblnHasError = true
            }
        }
        if (!l_mblnHasError) {
            AnalyticsTracker.trackEvent(IfsAppEvent.RDC_DEPOSIT_CHECK)
            // When front capture isn't allowed, dialog 102 is scheduled and the check request is
            // sent with the raw amount text; otherwise the deposit request is submitted.
            if (!RdcBaseActivity.isFrontCaptureAllowed) {
                fragment.showDialogLater(102)
                fragment.submitCheckRequest(fragment.getAmountText())
            } else {
                fragment.submitDepositRequest()
            }
        }
 }
            2 -> {
                val fragment = target as com.banking.bankinglibrary.activities.fragment.MobileCashWelcomeFragment
                // Only open checking accounts count; with none, a short snackbar is shown and the
                // view model is not called.
                val accounts = AccountRepository.getOpenAccountsByType(Account.AccountTypeEnum.CHECKING)
                if (accounts.isEmpty()) {
                    // requireView throws if the fragment has no view at click time.
                    Snackbar.make(fragment.requireView(), R.string.mobile_cash_welcome_error_no_checking_account, Snackbar.LENGTH_SHORT).show()
                } else {
                    fragment.viewModel.onCheckingAccountsLoaded(accounts)
                }
            }
            3 -> {
                val fragment = target as SsoBrowserFragment
                // The formatted marketplace URL for the Chrome package is tried first; if no
                // activity handles it, the Play Store web link is opened, and that second call is
                // not wrapped in a catch.
                try {
                    fragment.startActivity(Intent("android.intent.action.VIEW",
                            Uri.parse(Utils.getFormattedString(R.string.google_market_place_url, "com.android.chrome"))))
                } catch (e: ActivityNotFoundException) {
                    fragment.startActivity(Intent("android.intent.action.VIEW",
                            Uri.parse(Utils.getFormattedString(R.string.google_play_store_external_app_link, "com.android.chrome"))))
                }
            }
            4 -> {
                val bottomSheet = target as ChooseUserBottomSheet
                // The selection callback runs before the sheet is dismissed.
                bottomSheet.onUserSelected.invoke("")
                bottomSheet.dismiss()
            }
            5 -> {
                val fragment = target as MessageDialogFragment
                // The dialog is dismissed whether or not a listener is set; a listener receives
                // the dialog's id.
                fragment.listener?.onDialogDismissed(fragment.dialogId)
                fragment.dismiss()
            }
            6 -> { val dashboardView = target as CryptoWelreLiaView; dashboardView.controllerListener.onPrimaryCtaNewAccountClick() }
            // Kinds 7 to 12 call a static handler on the target's class with the clicked view;
            // kind 7 needs only a Context as target.
            7 -> EmptyAddCardView.handleAddCardClick(target as Context, view)
            8 -> COFMerchantDetailsActivity.onCloseClick(target as COFMerchantDetailsActivity, view)
            9 -> LandaRoWebViewActivity.onNextClicked(target as LandaRoWebViewActivity, view)
            10 -> FragmentActionHelper.onErrorSnackBarAction(target as FragmentActionHelper, view)
            11 -> PersonalInfoStatusScreen.onCTAClicked(target as PersonalInfoStatusScreen, view)
            12 -> TransactionDetailsFragment.logOutIntent(target as TransactionDetailsFragment, view)
            else -> CustomPageIndicator.dispatchNextClick(target as CustomPageIndicator, view)
        }
    }
}
