/*
 * Handles a button press in a dialog for one of several screens: the type given at construction
 * picks the branch, and the fragment must be of the class that branch casts it to. Type 0 cancels
 * fingerprint authentication on an approval screen, 1 reports a server error to a fingerprint
 * login listener, 2 and 3 dismiss the screen's dialog, and 3 also collapses the selected transfer
 * row. Any other type hands the click to the beacon-log list's delete-all handler.
 */
package com.banking.bankinglibrary.activities.fragment

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import com.banking.bankinglibrary.adapters.RowCollapseAnimationListener
import com.banking.bankinglibrary.adapters.RowHeightUpdateListener
import com.banking.bankinglibrary.adapters.TransferAccountsAdapter
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.fingerprint.FingerPrintState
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment
import app.fingerprint.FingerPrintController
import app.fingerprint.FingerPrintResult

class FragmentClickListener(
    val fragment: Fragment,
    val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, id: Int) {
        when (type) {
            0 -> {
                val approvalFragment = fragment as ApprovalOOBInitiateFragment
                val controller: FingerPrintController = FingerPrintController.getInstance()
                FingerPrintController.cancelAuthentication()
                // Only authentication state 7 is reset to -1; any other state is left as it was.
                if (approvalFragment.authenticationState == 7) {
                    approvalFragment.authenticationState = -1
                }
                dialog.dismiss()
            }
            1 -> {
                val listener: FingerprintLoginFragment.FingerprintListener? =
                    (fragment as FingerprintLoginFragment).listener
                if (listener != null) {
                    // The listener is told of a SERVER_ERROR state, and nothing happens when no
                    // listener is set.
                    val output = FingerPrintResult()
                    output.state = FingerPrintState.SERVER_ERROR
                    listener.onFingerprintState(output)
                }
            }
            2 -> {
                val baseFragment: BaseBankingFragment = fragment as RDCGetStartedFragment
                baseFragment.dismissDialog()
            }
            3 -> {
                val transferFragment = fragment as TransferAmountFragment
                transferFragment.dismissDialog()
                val adapter: TransferAccountsAdapter? = transferFragment.accountAdapter
                if (adapter != null) {
                    val view: View? = adapter.selectedHolder.itemView
                    // With no row view to animate, the deleted recipient is removed at once.
                    // Otherwise the row's height is animated from its current value down to 1 over
                    // 200 ms, with RowHeightUpdateListener getting each value.
                    if (view == null) {
                        (adapter.listener as TransferAmountFragment).removeDeletedRecipient()
                    } else {
                        adapter.headerView = view
                        val animHelper = adapter.RowLayoutHolder(view)
                        val animator: ValueAnimator = ValueAnimator.ofInt(view.height, 1)
                        animator.setDuration(200)
                        animator.addListener(RowCollapseAnimationListener(animHelper))
                        animator.addUpdateListener(RowHeightUpdateListener(animHelper))
                        animator.start()
                    }
                }
            }
            else -> PulsateDebugBeaconLogListFragment.onDeleteAllLogsClick(
                this.fragment as PulsateDebugBeaconLogListFragment,
                dialog,
                id
            )
        }
    }
}
