package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface

/**
 * The Cancel button of the login's "start over?" question: the dialog closes and the sign-in step
 * under way goes on.
 */
class CancelDialogListener(val fragment: BaseLoginFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
