package com.banking.bankinglibrary.activities

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment
import com.banking.bankinglibrary.activities.fragment.TransactionHistoryFragment
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment
import com.beltera.mcs.adapters.ItemAdapter
import com.beltera.mcs.spendinsights.view.LandingScreenActivity
import com.beltera.mcs.views.AddRegionActivity
import com.beltera.mcs.views.DeviceSettingActivity
import com.beltera.mcs.views.LocationServiceIntroductionHelp
import com.beltera.mcs.views.ThresholdAlertActivity
import com.beltera.mcs.views.aow.OnboardValuePropActivity
import com.beltera.mcs.views.cardfreecash.ShowAccessCodeActivity
import com.beltera.mcs.views.dynamiclink.LandaRoWebViewActivity
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkOverlay
import com.beltera.mcs.views.travelplan.workflow.DestinationsPickerActivity
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment
import events.AppSession

// Shared click listener for several screens; [variant] selects the target and action.
class ViewClickDispatcher(val target: Any?, val variant: Int) : View.OnClickListener {
    /**
     * One View.OnClickListener class serves many screens. The variant picks a branch that casts
     * target to its expected type. It then either runs logic written here (TIN account choice,
     * back navigation, amount reset) or passes the clicked view to the target's own onClick or to
     * a static handler.
     */
    override fun onClick(dialog: View) {
        // Variants 0 to 16 are matched exactly; 17 and every other value, including negatives, go
        // to the map fragment's close handler.
        when (this.variant) {
            0 -> {
                val depositCheckActivity: DepositCheckActivity = this.target as DepositCheckActivity
                val activity: FragmentActivity = depositCheckActivity
                // TIN accounts come from the global session, not from the activity, so the choice
                // reflects whatever the session holds when the click happens.
                val tinAccounts: TINAccountsDataContainer = AppSession.getInstance().tinAccountsDataContainer
                val activeTINAccounts: List<TINAccount> = tinAccounts.activeTINAccountsForRDC
                // With no active accounts for deposit, the click does nothing and no sheet is
                // shown.
                if (!activeTINAccounts.isEmpty()) {
                    val currentSelection: TINAccount? = tinAccounts.selectedTINAccountForRDC
                    // The current selection may be null. The activity is passed as the sheet's
                    // callback, wrapped in ActivityCallbackAdapter.
                    val tinDialog = TinChoiceBottomSheetDialogFragment.newInstance(
                        activeTINAccounts,
                        currentSelection,
                        ActivityCallbackAdapter(depositCheckActivity)
                    )
                    // The tag TIN_CHOICE_DIALOG names this sheet in the support fragment manager,
                    // so it can be found there by that tag.
                    tinDialog.show(
                        activity.getSupportFragmentManager(),
                        "TIN_CHOICE_DIALOG"
                    )
                }

            }
            1 -> {
                val depositCheckActivity: StepUpAuthenticationActivity =
                    this.target as StepUpAuthenticationActivity
                // Acts like a system back press on the step-up screen.
                depositCheckActivity.onBackPressed()
            }
            2 -> {
                val depositCheckActivity: TransactionHistoryFragment =
                    this.target as TransactionHistoryFragment
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                depositCheckActivity.requireActivity().onBackPressed()
            }
            3 -> {
                val depositCheckActivity: CheckDepositFragment =
                    this.target as CheckDepositFragment;
                depositCheckActivity.dismissDialog();
                // The amount is reset to 0.00 before the click is simulated, so the control's
                // click handling starts from zero rather than from the old value.
                depositCheckActivity.amountControl.setAmount("0.00");
                depositCheckActivity.amountControl.performClick();
            }
            // From here on, the clicked view is passed unchanged to the target or to its static
            // handler.
            4 -> ItemAdapter.ItemViewHolder.onItemViewClick(this.target as ItemAdapter.ItemViewHolder, dialog)
            // Variants 5 to 7 call the target's own onClick, so those screens handle the view as
            // if they were the listener.
            5 -> (this.target as LandingScreenActivity).onClick(dialog)
            6 -> (this.target as AddRegionActivity).onClick(dialog)
            7 -> (this.target as DeviceSettingActivity).onClick(dialog)
            8 -> LocationServiceIntroductionHelp.onHelpClicked(this.target as LocationServiceIntroductionHelp, dialog)
            // This name is fully qualified because this package has its own LoginActivity, which
            // DialogOkClickListener uses.
            9 -> com.beltera.mcs.views.LoginActivity.handleViewClick(
                this.target as com.beltera.mcs.views.LoginActivity,
                dialog
            )
            10 -> ThresholdAlertActivity.onViewClick(this.target as ThresholdAlertActivity, dialog)
            11 -> OnboardValuePropActivity.onViewClick(this.target as OnboardValuePropActivity, dialog)
            12 -> ShowAccessCodeActivity.onHelpClicked(this.target as ShowAccessCodeActivity, dialog)
            13 -> LandaRoWebViewActivity.onViewClick(this.target as LandaRoWebViewActivity, dialog)
            14 -> DynamicLinkOverlay.dispatchClick(this.target as DynamicLinkOverlay, dialog)
            15 -> DestinationsPickerActivity.onViewClick(this.target as DestinationsPickerActivity, dialog)
            16 -> PulsateDebugBeaconLogListFragment.onAllLogsClick(
                this.target as PulsateDebugBeaconLogListFragment,
                dialog
            )
            else -> PulsateDebugMapFragment.onGeofenceCardCloseClick(
                this.target as PulsateDebugMapFragment,
                dialog
            )
        }
    }
}
