/*
 * Backs many unrelated click handlers with one View.OnClickListener class: the integer action
 * fixed at construction picks a branch in onClick, and that branch casts target to the one type it
 * expects. Branches 0 to 8 work directly on the target's state: they build dialogs, prompts or
 * bottom sheets, forward the click to another view, or move focus. Branches 9 to 16 hand the
 * target and the clicked view to a static handler on another class. Any action value outside 0 to
 * 16, negatives included, falls to the debug geofence log branch. The caller must pair each action
 * with a target of the matching type, because Kotlin's as cast throws ClassCastException on a
 * mismatch, and that only shows up when the view is clicked.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import android.view.View

import app.banking.helpers.DialogFactory
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheet
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.registration.view.CryptoRegistrationView
import com.banking.nydig.flow.tradedashboard.view.CryptoWelreLiaView
import com.google.android.material.search.SearchView
import com.beltera.mcs.dcs.cardissuance.views.activity.completion.JourneyCompletionActivity
import com.beltera.mcs.dynamicworkflow.views.fragment.DynamicPopupDialogFragment
import com.beltera.mcs.utils.OnDotDialogUtils
import com.beltera.mcs.widgets.CustomPageIndicator
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment
import com.banking.nydig.databinding.ActivityCryptoSellBinding

class ActionClickListener3(
    target: kotlin.Any,
    action: kotlin.Int
) :
    android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick; it is read on every click and never changes after
     * construction.
     */
    val action: kotlin.Int

    /**
     * JvmField exposes this to Java callers as a plain public field with no getter.
     */
    @kotlin.jvm.JvmField
    val target: kotlin.Any

    init {
        this.action = action
        this.target = target
    }

    public override fun onClick(view: android.view.View) {
        // Each branch is independent and keeps no state between clicks, so one instance can be
        // attached to many views that share the same action.
        when (action) {
            0 -> {
                val fragment = target as BillPayDisclosuresFragment
                // The header and the message are both formatted with the same screenTitle, so the
                // reject dialog names the screen the disclosure belongs to.
                val header = Utils.getFormattedStringForId(
                    R.string.bill_pay_reject_disclosure_header,
                    fragment.screenTitle
                )
                val message = Utils.getFormattedStringForId(
                    R.string.bill_pay_reject_disclosure_message,
                    fragment.screenTitle
                )
                DialogFactory.getInstance().createDialog(
                    103,
                    header,
                    message,
                    -1,
                    -1,
                    false,
                    -1,
                    fragment.getActivity()
                ).show()
            }
            // Forwards the click, so tapping this view runs whatever listener amountRow has,
            // exactly as tapping the row itself would.
            1 -> (target as CheckDepositFragment).amountRow.performClick()
            2 -> {
                val fragment = target as RDCGetStartedFragment
                fragment.showDialog(104)
            }
            3 -> {
                val fragment = target as TransferAmountFragment
                view.requestFocus()
                // The sheet is built fresh by createOverpaymentSheet on each click rather than
                // reused.
                fragment.showBottomSheet(fragment.createOverpaymentSheet())
            }
            4 -> {
                val fragment = target as ChooseUserBottomSheet
                // The confirmation message is formatted with the fragment's retailLabel, and the
                // dialog is shown as soon as it is created.
                fragment.createRemoveUserDialog(
                    Utils.getFormattedStringForId(R.string.remove_saved_user_popup_message, fragment.retailLabel),
                    true
                )
                    .show()
            }
            5 -> {
                val fragment = target as CryptoRegistrationView
                val controllerListener = fragment.controllerListener
                val widgetModel = fragment.registrationWidgetModel
                // The three decline-prompt strings are read one at a time, and any of them becomes
                // an empty string when registrationWidgetModel is null or that field is null, so
                // showDeclinePrompt never gets a null. For example, a model with header "X", text
                // null and button "OK" yields ("X", "", "OK"), and a null model yields ("", "",
                // "").
                var promptButton: String? = ""
                var promptHeader: String? = promptButton
                if (widgetModel != null) {
                    promptHeader = widgetModel.declinePromptHeader
                }
                if (promptHeader == null) {
                    promptHeader = ""
                }
                val model2 = fragment.registrationWidgetModel
                var promptText: String? = promptButton
                if (model2 != null) {
                    promptText = model2.declinePromptText
                }
                if (promptText == null) {
                    promptText = ""
                }
                val model3 = fragment.registrationWidgetModel
                if (model3 != null) {
                    promptButton = model3.declinePromptButton
                }
                if (promptButton == null) {
                    promptButton = ""
                }
                controllerListener.showDeclinePrompt(promptHeader, promptText, promptButton)
            }
            6 -> {
                val binding = target as ActivityCryptoSellBinding;
                // Focus is given to the input first, because the soft keyboard attaches to the
                // focused view; showing it for an unfocused view would not route typing there.
                binding.inputView.requestFocus()
                Utils.showKeyboard(binding.inputView)
            }
            7 -> {
                val welreLiaView = target as CryptoWelreLiaView
                val controllerListener = welreLiaView.controllerListener
                // The view only relays the click; the listener decides what the primary action
                // does.
                controllerListener.onPrimaryActionClicked()
            }
            8 -> {
                val searchView = target as SearchView
                // Only the SHOWN and SHOWING states pass this check, so a second click while the
                // view is already hiding or hidden does not start the hide again.
                if (searchView.currentTransitionState != SearchView.TransitionState.HIDDEN &&
                    searchView.currentTransitionState != SearchView.TransitionState.HIDING
                ) {
                    // runs the hide animation and clears the accessibility modality
                    searchView.hide()
                }
            }
            // Branches from here on carry no logic of their own: each passes the typed target and
            // the clicked view to a static handler.
            9 -> JourneyCompletionActivity.dispatchSubmitClick(
                target as JourneyCompletionActivity, view
            )
            10 -> com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform.DynamicFormFragment.onNextClicked(
                target as com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform.DynamicFormFragment,
                view
            )
            11 -> DynamicPopupDialogFragment.dispatchActionClick(
                target as DynamicPopupDialogFragment,
                view
            )
            // The cast is to the DialogListener interface, so any implementer can be the target
            // for this action.
            12 -> OnDotDialogUtils.onSelfClosingDialogButtonClick(target as com.beltera.mcs.interfaces.DialogListener, view)
            13 -> com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonAdapter.ItemViewHolder.handleClick(
                target as com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonAdapter.ItemViewHolder,
                view
            )
            // Any android.app.Dialog can be the target here, not just one subclass.
            14 -> com.beltera.mcs.views.transaction.TransactionDetailFormatter.dismissDialog(target as Dialog, view)
            15 -> com.beltera.mcs.views.videoview.VideoViewFragment.dispatchSkipVideo(
                target as com.beltera.mcs.views.videoview.VideoViewFragment,
                view
            )
            16 -> CustomPageIndicator.dispatchIndicatorClick(
                target as CustomPageIndicator, view
            )
            else -> PulsateDebugGeofenceLogListFragment.onAllLogsClick(
                target as PulsateDebugGeofenceLogListFragment, view
            )
        }
    }
}
