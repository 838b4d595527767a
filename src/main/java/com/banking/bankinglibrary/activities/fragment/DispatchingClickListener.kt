/*
 * Routes a click to one of 26 handlers chosen by the integer kind given at construction, and casts
 * the stored target to the type that handler needs. Kinds 0 to 11 carry their logic inline: they
 * open TIN choice sheets, submit a rejection, validate and start a transfer, start a check
 * deposit, request a mobile cash code, log out, send a one-time passcode, pick a user, or forward
 * buy, trade and back actions. Kinds 12 to 24, and any other value, pass the target and the
 * clicked view to a static handler on another class. A target whose type does not match its kind
 * throws ClassCastException when clicked.
 */
package com.banking.bankinglibrary.activities.fragment

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheet
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.buy.view.CryptoBuyView
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import com.beltera.mcs.adapters.BalanceListAdapter
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.HavingTroubleActivity
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardNumberView
import com.beltera.mcs.spendinsights.view.LandingScreenActivity
import com.beltera.mcs.spendinsights.view.SpendCategoryFragment
import com.beltera.mcs.views.BaseActivity
import com.beltera.mcs.views.DigitalWalletActivity
import com.beltera.mcs.views.LocationAlertActivity
import com.beltera.mcs.views.TellMeMoreRegistration
import com.beltera.mcs.views.TransactionDetailActivity
import com.beltera.mcs.views.cardfreecash.ShowAccessCodeActivity
import com.beltera.mcs.views.cards.UnmanagedCardsInfoActivity
import com.beltera.mcs.views.primespot.PrimeSpotManager
import com.beltera.mcs.widgets.CustomDialog
import com.beltera.mcs.widgets.CustomPageIndicator
import app.banking.helpers.ConfigStore
import events.AppSession
import textformat.StringHelper
import tracking.AnalyticsTracker
import app.transaction.detail.TransactionDetailViewBinding

/** Click listener shared by several screens; [kind] selects the handler run on [target]. */
class DispatchingClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Exactly one branch runs per click. Only the branches that forward to static handlers use v.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // Shows the TIN chooser using the session's tinAccounts container, with its active
            // list and current selection. An AccountsTinSelectionListener bound to the accounts
            // fragment handles the pick.
            0 -> {
                val fragment = target as AccountsFragment
                val container = AppSession.getInstance().tinAccounts
                TinChoiceBottomSheetDialogFragment.newInstance(
                    container.activeTINAccounts,
                    container.selectedTINAccount,
                    AccountsTinSelectionListener(fragment),
                ).show(fragment.requireActivity().supportFragmentManager, "TIN_CHOICE_DIALOG")
            }
            1 -> {
                val fragment = target as ApprovalDetailFragment
                // Marks the item rejected and not approved before submitting it. If approvalItem
                // is null, both setters are skipped and submitApproval receives null.
                fragment.approvalItem?.setRejected(true)
                fragment.approvalItem?.setApproved(false)
                fragment.submitApproval(fragment.approvalItem)
            }
            2 -> {
                val fragment = target as BusinessTransferFragment
                // Any pending transfer is dropped at the start of every attempt, whatever the
                // cutoff or validation outcome.
                fragment.pendingTransfer = null
                AnalyticsTracker.trackEvent(IfsAppEvent.MAKE_TRANSFER)
                (fragment.getSystemService("input_method") as InputMethodManager)
                    .hideSoftInputFromWindow(fragment.amountEditText.windowToken, 0)
                // Past the cutoff, no validation runs. The alert text has its literal ${HH:mm}
                // placeholder replaced by the cutoff time.
                if (TransferUtils.isCutoffPassed()) {
                    val message =
                        StringHelper.replace(TransferUtils.getCutoffMessage(), "\${HH:mm}", TransferUtils.cutoffTime)
                    fragment.showAlertMessage(R.string.Dialog_Information_Title, message)
                } else {
                    // Loan payments use the amount the fragment already holds. Other transfers
                    // read the typed text through cleanAmount.
                    val amount =
                        if (TransferUtils.isLoanPayment(fragment.transferType)) {
                            fragment.amount
                        } else {
                            TransferUtils.cleanAmount(fragment.getAmountText())
                        }
                    val fromAccount = fragment.fromAccount
                    val toAccount = fragment.toAccount
                    // Source funds are checked only when the settings container exists and the
                    // config value parses as true with Boolean.parseBoolean, which ignores case. A
                    // missing value or any other text turns the check off.
                    val verifySourceFunds =
                        AppSettingsDataContainer.getInstance() != null &&
                            ConfigStore.getValue(R.bool.default_verify_source_funds, "transferVerifySourceFunds") != null &&
                            java.lang.Boolean.parseBoolean(
                                ConfigStore.getValue(R.bool.default_verify_source_funds, "transferVerifySourceFunds"),
                            )
                    // Checks run in a fixed order and the first failure is returned: from account,
                    // to account, same account, empty amount, retail-to-retail owners, parse,
                    // minimum, available funds, maximum. An amount that is both over the available
                    // balance and over the maximum therefore reports the funds failure.
                    val result = run validation@{
                        if (fromAccount == null) {
                            return@validation TransferUtils.ValidationResult.FROM_NOT_SELECTED
                        }
                        if (toAccount == null) {
                            return@validation TransferUtils.ValidationResult.TO_NOT_SELECTED
                        }
                        if (fromAccount == toAccount) {
                            return@validation TransferUtils.ValidationResult.TO_AND_FROM_ACCTS_SAME
                        }
                        if (TextUtils.isEmpty(amount)) {
                            return@validation TransferUtils.ValidationResult.AMOUNT_NOT_ENTERED
                        }
                        // The transfer is refused only when both accounts resolve to an owner TIN
                        // flagged retail. If either owner is unknown, validation moves on to the
                        // amount checks.
                        val fromOwner = AppSession.getInstance().tinAccountsData.findOwnerTIN(fromAccount)
                        if (fromOwner != null && fromOwner.isRetailTin) {
                            val toOwner = AppSession.getInstance().tinAccountsData.findOwnerTIN(toAccount)
                            if (toOwner != null && toOwner.isRetailTin) {
                                return@validation TransferUtils.ValidationResult.PERSONAL_ACC_TRANSFER
                            }
                        }
                        // Any text that parseFloat rejects ends validation with AMOUNT_INVALID.
                        val parsedAmount =
                            try {
                                java.lang.Float.parseFloat(amount)
                            } catch (e: Exception) {
                                return@validation TransferUtils.ValidationResult.AMOUNT_INVALID
                            }
                        val minAmount = Utils.getString(R.string.transfer_min_amount)
                        // An empty transfer_min_amount string falls back to 0.01, so an amount of
                        // 0.005 returns AMOUNT_UNDER_MINIMUM.
                        if (parsedAmount < java.lang.Float.parseFloat(if (Utils.isEmpty(minAmount)) "0.01" else minAmount)) {
                            return@validation TransferUtils.ValidationResult.AMOUNT_UNDER_MINIMUM
                        }
                        if (verifySourceFunds) {
                            // The available balance is used unless it is null or exactly "0.00";
                            // in that case the current balance is tried the same way. If both are
                            // null or "0.00", the limit stays 0 and any amount fails. Example:
                            // available "0.00", current "150.00" and amount 200 give
                            // AMOUNT_OVER_AVAILABLE.
                            var available = 0.0f
                            if (fromAccount.availableBalance != null &&
                                !fromAccount.availableBalance.equals("0.00", ignoreCase = true)
                            ) {
                                available = java.lang.Float.parseFloat(fromAccount.availableBalance)
                            } else if (fromAccount.currentBalance != null &&
                                !fromAccount.currentBalance.equals("0.00", ignoreCase = true)
                            ) {
                                available = java.lang.Float.parseFloat(fromAccount.currentBalance)
                            }
                            if (parsedAmount > available) {
                                return@validation TransferUtils.ValidationResult.AMOUNT_OVER_AVAILABLE
                            }
                        }
                        val maxAmount = Utils.getString(R.string.transfer_max_amount)
                        // An empty transfer_max_amount string falls back to 99999999.99.
                        if (parsedAmount > java.lang.Float.parseFloat(if (Utils.isEmpty(maxAmount)) "99999999.99" else maxAmount)) {
                            return@validation TransferUtils.ValidationResult.AMOUNT_OVER_MAXIMUM
                        }
                        TransferUtils.ValidationResult.VALID
                    }
                    if (result == TransferUtils.ValidationResult.VALID) {
                        // For loan payments this stored value is final. Other transfers overwrite
                        // it just below with the re-read field text.
                        fragment.amount = amount
                        // Loan payments go to step 11 and other transfers to step 12. Each step
                        // starts only if a destination account is still set; otherwise nothing
                        // further happens on this click.
                        if (TransferUtils.isLoanPayment(fragment.transferType)) {
                            if (fragment.toAccount != null) {
                                fragment.proceedToStep(11)
                            }
                        } else {
                            val text = fragment.amountEditText.text
                            // Removes the currency symbol and commas, then trims. With a symbol of
                            // "$", "$1,250.00" becomes "1250.00".
                            fragment.amount =
                                (text?.toString() ?: "").replace(Utils.getCurrencySymbol(), "").replace(",", "").trim()
                            fragment.pendingTransfer = null
                            if (fragment.toAccount != null) {
                                fragment.proceedToStep(12)
                            }
                        }
                    } else {
                        // Handled by the position of the failed result within ValidationResult
                        when (result.ordinal) {
                            // The first three cases reopen a picker or the amount view by
                            // simulating a click instead of showing an alert.
                            0 -> fragment.fromAccountView.performClick()
                            1 -> fragment.toAccountView.performClick()
                            2 -> fragment.amountView.performClick()
                            3 -> fragment.showAlert(R.string.transfer_amount_invalid, R.string.Dialog_Information_Title)
                            4 -> {
                                // Re-reads the minimum with the same 0.01 fallback the check used,
                                // so the alert shows the limit that was applied.
                                val minAmount = Utils.getString(R.string.transfer_min_amount)
                                val formattedAmount = Utils.formatAmount(if (!Utils.isEmpty(minAmount)) minAmount else "0.01")
                                val message = Utils.getFormattedString(R.string.Invalid_ammount_filled, formattedAmount)
                                fragment.showAlertMessage(R.string.Dialog_Information_Title, message)
                            }
                            5 -> {
                                // A loan payment with a typed amount gets a message containing
                                // that amount. Otherwise the generic insufficient-funds text is
                                // shown.
                                val enteredAmount = TransferUtils.cleanAmount(fragment.getAmountText())
                                val message =
                                    if (TransferUtils.isLoanPayment(fragment.transferType) && !TextUtils.isEmpty(enteredAmount)) {
                                        Utils.getFormattedString(R.string.overpayment_insufficient_amount_message, enteredAmount)
                                    } else {
                                        Utils.getString(R.string.dialog_insufficient_amount)
                                    }
                                fragment.showAlertMessage(R.string.Dialog_Information_Title, message)
                            }
                            6 -> {
                                // Uses the same 99999999.99 fallback as the maximum check.
                                val maxAmount = Utils.getString(R.string.transfer_max_amount)
                                val formattedAmount =
                                    Utils.formatAmount(if (!Utils.isEmpty(maxAmount)) maxAmount else "99999999.99")
                                val message = Utils.getFormattedString(R.string.Invalid_max_ammount_filled, formattedAmount)
                                fragment.showAlertMessage(R.string.Dialog_Information_Title, message)
                            }
                            7 -> fragment.showAlert(R.string.Select_dif_account, R.string.Dialog_Information_Title)
                            8 -> fragment.showAlert(R.string.personal_acc_transfer_error, R.string.Dialog_Information_Title)
                            else -> {}
                        }
                    }
                }
            }
            3 -> {
                val fragment = target as CheckDepositFragment
                // An empty or non-numeric amount counts as zero. Zero
                // or negative amounts show the enter-amount alert.
                if ((fragment.getAmountText().trim().toFloatOrNull() ?: 0.0f) > 0.0f) {
                    // If confirmation is required and not yet given, only the dialog is shown and
                    // the return skips submission. The dialog and the submit both use request code
                    // 1001.
                    if (fragment.requiresConfirmation) {
                        val confirmed = fragment.isConfirmed
                        if (!confirmed) {
                            fragment.showConfirmationDialog(1001, confirmed, CheckDepositFragment.confirmationMessage)
                            return
                        }
                    }
                    fragment.submitDeposit(1001)
                } else {
                    fragment.showAlert(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title)
                }
            }
            4 -> {
                val fragment = target as MobileCashRequestCodeFragment
                AnalyticsTracker.trackState(IfsAppState.MOBILE_CASH_CODE_REQUESTED)
                // The root view is disabled before the order request and is not re-enabled in this
                // listener. binding must be non-null or the !! throws.
                fragment.binding!!.root.isEnabled = false
                fragment.viewModel.createOrderForAccount(fragment.account)
            }
            5 -> {
                val fragment = target as PushNotificationSettingsFragment
                val container = AppSession.getInstance().tinAccountsData
                // Works like kind 0 but takes the push-notification lists from tinAccountsData.
                // The choice is handled by a BoundCallbackAdapter built with the fragment and 0.
                TinChoiceBottomSheetDialogFragment.newInstance(
                    container.activeTINAccountsForPushNotification,
                    container.selectedTINAccountForPushNotification,
                    BoundCallbackAdapter(fragment, 0),
                ).show(fragment.requireActivity().supportFragmentManager, "TIN_CHOICE_DIALOG")
            }
            6 -> {
                val fragment = target as SsoBrowserFragment
                AnalyticsTracker.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                val activity = fragment.activity
                // Logout runs only when the hosting activity implements IFSActivityController.
                // Otherwise the click only records the analytics event.
                if (activity is IFSActivityController) {
                    activity.logout()
                }
            }
            7 -> {
                val fragment = target as SecurityCodeFragment
                val passcode = fragment.codeInput?.text.toString()
                // The passcode is stored on verifyOtpInfo before loadBaseInfo receives it.
                // verifyOtpInfo must be non-null or the !! throws.
                fragment.verifyOtpInfo?.setOneTimePasscode(passcode)
                fragment.loadBaseInfo(fragment.verifyOtpInfo!!)
            }
            8 -> {
                val fragment = target as ChooseUserBottomSheet
                // The callback runs before the sheet is dismissed and receives an empty string
                // when retailLabel is null.
                fragment.onUserSelected.invoke(fragment.retailLabel ?: "")
                fragment.dismiss()
            }
            9 -> {
                val fragment = target as CryptoBuyView
                fragment.callback.onBuyClicked()
            }
            10 -> {
                val fragment = target as TransactionDetailViewBinding
                fragment.controllerViewObserver.onTradeMoreClicked()
            }
            11 -> {
                val fragment = target as AccountPreferencesController
                fragment.onBackPressed()
            }
            12 -> {
                val fragment = target as BalanceListAdapter.BalanceViewHolder
                // Kinds 12 to 24 hold no logic here. Each passes the target and the clicked view
                // to a static handler; kind 20 uses TransactionDetailActivity's handler with a
                // CustomDialog target.
                BalanceListAdapter.BalanceViewHolder.dispatchDetailsClick(fragment, v)
            }
            13 -> {
                val fragment = target as HavingTroubleActivity
                HavingTroubleActivity.onCancelClicked(fragment, v)
            }
            14 -> {
                val fragment = target as CardNumberView
                CardNumberView.handleScanClick(fragment, v)
            }
            15 -> {
                val fragment = target as LandingScreenActivity
                LandingScreenActivity.onDismissWalletPopup(fragment, v)
            }
            16 -> {
                val fragment = target as SpendCategoryFragment
                SpendCategoryFragment.onRatingCTAClick(fragment, v)
            }
            17 -> {
                val fragment = target as DigitalWalletActivity
                DigitalWalletActivity.handleGooglePayClick(fragment, v)
            }
            18 -> {
                val fragment = target as LocationAlertActivity
                LocationAlertActivity.onOkayBtnClick(fragment, v)
            }
            19 -> {
                val fragment = target as TellMeMoreRegistration
                TellMeMoreRegistration.relayContactUsLinkClick(fragment, v)
            }
            20 -> {
                val fragment = target as CustomDialog
                TransactionDetailActivity.dispatchButton1Click(fragment, v)
            }
            21 -> {
                val fragment = target as BaseActivity
                BaseActivity.onMenuSelected1(fragment, v)
            }
            22 -> {
                val fragment = target as ShowAccessCodeActivity
                ShowAccessCodeActivity.onEnrollClicked(fragment, v)
            }
            23 -> {
                val fragment = target as UnmanagedCardsInfoActivity
                UnmanagedCardsInfoActivity.dispatchAccountClick(fragment, v)
            }
            24 -> {
                val fragment = target as PrimeSpotManager
                PrimeSpotManager.onSuggestionsManageClicked(fragment, v)
            }
            else -> {
                // Any kind outside 0 to 24 lands here, so the target must then be a
                // CustomPageIndicator.
                val fragment = target as CustomPageIndicator
                CustomPageIndicator.onPageScroll(fragment, v)
            }
        }
    }
}
