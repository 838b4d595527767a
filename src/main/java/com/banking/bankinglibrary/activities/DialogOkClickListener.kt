/*
 * Sends one dialog button click to an action on a particular screen, chosen by an integer variant.
 * Four target types share this one listener class. Each branch casts target without a check, so
 * the caller must pair each variant with a target of the matching type, or the click throws
 * ClassCastException.
 */
package com.banking.bankinglibrary.activities

import android.content.DialogInterface
import com.banking.bankinglibrary.activities.fragment.ApprovalsFragment
import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment
import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment

// Dialog button listener shared by several screens (login, approvals, get-started,
// transfer amount); [variant] selects the target and action.
class DialogOkClickListener(val target: Any?, val variant: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Variants 0, 1 and 2 are matched exactly; any other value, including negatives, falls to
        // the transfer-amount branch.
        when (this.variant) {
            0 -> {
                val loginActivity: LoginActivity = this.target as LoginActivity
                loginActivity.updateLoginScreen()
                // Only this branch calls dismiss on the dialog passed in, and the !! throws if
                // that dialog is null; the other branches either leave it open or dismiss through
                // the target.
                dialog!!.dismiss()
            }
            1 -> {
                val approvalsFragment: ApprovalsFragment = this.target as ApprovalsFragment
                approvalsFragment.onDialogConfirmed()
            }
            2 -> {
                val rDCGetStartedFragment: RDCGetStartedFragment = this.target as RDCGetStartedFragment
                rDCGetStartedFragment.dismissDialog()
            }
            else -> {
                val transferAmountFragment: TransferAmountFragment = this.target as TransferAmountFragment
                transferAmountFragment.dismissDialog()
                transferAmountFragment.clearDeleteTarget()
            }
        }

    }
}
