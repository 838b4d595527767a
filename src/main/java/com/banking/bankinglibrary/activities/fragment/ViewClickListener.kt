/*
 * Handles clicks for many unrelated screens. Kinds 0 to 7 do their work inline: opening messages,
 * hiding an overlay, dismissing a dialog, starting check capture, toggling password masking and
 * showing an info dialog. Kinds 8 to 17 pass the target and clicked view to a static handler on
 * the target's class. Any other kind is treated as the geofence card close. A target of the wrong
 * type for its kind throws ClassCastException on click.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.activities.MessagesActivity
import com.banking.bankinglibrary.billpay.BillPayFragment
import com.banking.nydig.flow.balance.view.CryptoBalanceView
import com.google.android.material.textfield.TextInputLayout
import com.beltera.mcs.adapters.StatementListAdapter
import com.beltera.mcs.dynamicworkflow.views.adapters.FraudAlertsAdapter
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardEntryView
import com.beltera.mcs.spendinsights.view.LandingScreenActivity
import com.beltera.mcs.views.appraterpompt.AppRatingDialog
import com.beltera.mcs.views.cardfreecash.ShowAccessCodeActivity
import com.beltera.mcs.views.controlsalerts.ControlsAlertsActivity
import com.beltera.mcs.views.statements.ViewStatementActivity
import com.beltera.mcs.views.travelplan.workflow.DestinationsPickerActivity
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment

// Shared click listener; kind selects which handler runs for the target.
class ViewClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as AccountsFragment
                fragment.startActivity(Intent(fragment.applicationContext, MessagesActivity::class.java))
            }
            1 -> {
                val fragment = target as TransactionHistoryFragment
                // Both overlay views are hidden together, and a click while no overlay is shown
                // does nothing.
                if (fragment.isOverlayShown) {
                    fragment.overlayView.visibility = View.GONE
                    fragment.overlayBackground.visibility = View.GONE
                }
            }
            2 -> (target as Dialog).dismiss()
            3 -> {
                val fragment = target as CheckDepositFragment
                // When checking is enabled and permission is missing, the click requests
                // permission under code 1002 and returns without capturing. Otherwise capture
                // starts with the same code.
                if (fragment.isPermissionCheckEnabled) {
                    val permissionGranted = fragment.isPermissionGranted
                    if (!permissionGranted) {
                        fragment.requestPermission(1002, permissionGranted, CheckDepositFragment.PERMISSIONS)
                        return
                    }
                }
                fragment.startCapture(1002)
            }
            4 -> {
                val fragment = target as LoginFragment
                // isPasswordHidden picks the direction. When true, the hide icon and input type
                // 145 are set; otherwise the show icon and 129 are set. The flag then flips to
                // match.
                if (fragment.isPasswordHidden) {
                    fragment.passwordLayout.setEndIconDrawable(R.drawable.login_page_hide_password_toggle)
                    fragment.passwordField.inputType = 145
                    fragment.isPasswordHidden = false
                } else {
                    fragment.passwordLayout.setEndIconDrawable(R.drawable.login_page_show_password_toggle)
                    fragment.passwordField.inputType = 129
                    fragment.isPasswordHidden = true
                }
                val passwordEditText = fragment.passwordField
                // After the input type changes, the caret is placed at the end of the text.
                passwordEditText.setSelection(passwordEditText.text.length)
            }
            // If get() returns null, the click does nothing.
            5 -> (target as BillPayFragment).completionListener.get()?.onComplete()
            6 -> {
                val balanceView = target as CryptoBalanceView
                // With no listener attached, the click is ignored.
                val listener = balanceView.controllerListener
                listener?.showInfoDialog(
                    AppState.tradeWidgetConfigsModel.balanceHeadingText.toString(),
                    AppState.tradeWidgetConfigsModel.balanceTooltip.toString(),
                    AppState.tradeWidgetConfigsModel.actionRestrictedButtonText.toString()
                )
            }
            7 -> {
                val inputLayout = target as TextInputLayout
                // A layout without an EditText ignores the click.
                val editText = inputLayout.editText ?: return
                // The caret offset is read before the transformation is swapped and restored
                // afterwards. selectionEnd is -1 when there is no selection, hence the >= 0 check.
                val selectionStart = editText.selectionEnd
                // A null transformation shows the text plainly and the password transformation
                // masks it, so each click toggles between the two.
                if (editText.transformationMethod is PasswordTransformationMethod) {
                    editText.transformationMethod = null
                } else {
                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                if (selectionStart >= 0) {
                    editText.setSelection(selectionStart)
                }
                // The end icon's drawable state is refreshed after the masking changes.
                inputLayout.refreshEndIconDrawableState()
            }
            8 -> StatementListAdapter.StatementViewHolder.onItemClick(target as StatementListAdapter.StatementViewHolder, view)
            9 -> FraudAlertsAdapter.FraudAlertViewHolder.dispatchRowClick(target as FraudAlertsAdapter.FraudAlertViewHolder, view)
            10 -> CardEntryView.handleScanClick(target as CardEntryView, view)
            11 -> LandingScreenActivity.onRightToolbarOptionClicked(target as LandingScreenActivity, view)
            12 -> AppRatingDialog.handleClick(target as AppRatingDialog, view)
            13 -> ShowAccessCodeActivity.onNextClicked(target as ShowAccessCodeActivity, view)
            14 -> ControlsAlertsActivity.onMenuOptionClicked(target as ControlsAlertsActivity, view)
            15 -> ViewStatementActivity.onOverflowClicked(target as ViewStatementActivity, view)
            16 -> DestinationsPickerActivity.onSubmitClicked(target as DestinationsPickerActivity, view)
            17 -> PulsateDebugBeaconLogListFragment.onAllLogsClick(target as PulsateDebugBeaconLogListFragment, view)
            else -> PulsateDebugMapFragment.onGeofenceCardCloseClick(target as PulsateDebugMapFragment, view)
        }
    }
}
