/*
 * Routes a dialog button press to a fragment chosen by the integer type given at construction. The
 * fragment is cast to the class that branch expects, so a mismatched pair throws
 * ClassCastException before any action runs.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.fingerprint.FingerPrintState
import app.fingerprint.FingerPrintResult

class DialogClickListener(val fragment: BaseBankingFragment?, val type: Int) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		// Any type other than 0, 1 or 2 takes the else branch, which treats the fragment as a
		// TransferAmountFragment.
		when (type) {
		    0 -> (fragment as ApprovalDetailFragment).dismissDialog()
		    1 -> {
		        val listener = (fragment as FingerprintLoginFragment).listener
		        // A null listener means the alternate-credentials-delete state is never reported.
		        listener?.onFingerprintState(FingerPrintResult().apply {
		            state = FingerPrintState.ALTERNATE_CREDENTIALS_DELETE
		        })
		    }
		    2 -> {
		        val stepUpFragment = fragment as StepUpAuthenticationFragment
		        dialog.dismiss()
		        stepUpFragment.finish()
		    }
		    else -> with(fragment as TransferAmountFragment) {
		        dismissDialog()
		        clearDeleteTarget()
		    }
		}
	}
}
