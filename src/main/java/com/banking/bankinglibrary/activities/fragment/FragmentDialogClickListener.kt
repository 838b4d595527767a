/*
 * Each action casts fragment to the one type its branch needs, and a wrong type throws at click
 * time. The which argument is used only by the fallback branch, and the dialog is dismissed here
 * only by actions 0 and 4; the other actions leave dismissal to the fragment or the dialog itself.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import android.content.Intent

import androidx.fragment.app.Fragment

import com.banking.bankinglibrary.activities.SRTEditSubscriptionActivity
import com.banking.bankinglibrary.fingerprint.FingerPrintState
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment
import app.fingerprint.FingerPrintController
import app.fingerprint.FingerPrintResult

/**
 * A generic [DialogInterface.OnClickListener] that takes a [Fragment]
 *
 * The action integer selects the command to run
 */
class FragmentDialogClickListener(fragment: Fragment?, action: Int) :
    DialogInterface.OnClickListener {

    val action: Int
    val fragment: Fragment?

    init {
        this.action = action
        this.fragment = fragment
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                val _fragment = fragment as ApprovalsFragment
                // Fingerprint authentication is cancelled on every click, whatever operation is
                // pending.
                FingerPrintController.cancelAuthentication()
                // Only a pending operation of 7 is reported back. It is reset to -1 before the
                // callback runs, so the callback already sees nothing pending. The error result it
                // gets carries the same 7.
                if (_fragment.pendingOperation == 7) {
                    _fragment.pendingOperation = -1
                    _fragment.fingerprintCallback!!.onAuthenticationResult(
                        FingerPrintResult(
                            null,
                            null,
                            null,
                            FingerPrintState.AUTHENTICATION_ERROR,
                            null,
                            7
                        )
                    )
                }
                dialog!!.dismiss()
            }
            1 -> (fragment as BaseLoginFragment).clearSession()
            2 -> {
                val _fragment = fragment as ScheduledTransferFragment
                _fragment.dismissDialog()
                // selectedItem is checked for null before use. Its position comes from indexOf,
                // which gives -1 if the item is no longer in subscriptionItems.
                if (_fragment.selectedItem != null && _fragment.selectedItem.isShowingRemove()) {
                    _fragment.setItemRemoveState(
                        _fragment.selectedItem,
                        false,
                        _fragment.subscriptionItems.indexOf(_fragment.selectedItem)
                    )
                    _fragment.deselectOthers(null)
                }
            }
            3 -> {
                val _fragment = fragment as TransferAmountFragment
                // The flag is set before the launch, so it is already true when the launched
                // screen returns.
                TransferAmountFragment.refreshPending = true
                val i = Intent(_fragment.requireActivity(), SRTEditSubscriptionActivity::class.java)
                _fragment.recipientLauncher.launch(i)
            }

            4 -> (fragment as UserAccessFragment).run {
                // The dialog is dismissed before onDialogConfirmed runs.
                dialog!!.dismiss()
                onDialogConfirmed()
            }
            else -> PulsateDebugGeofenceLogListFragment.onDeleteAllLogsClick(
                fragment as PulsateDebugGeofenceLogListFragment,
                dialog,
                which
            )
        }
    }

}
