package biometric.login

import android.content.DialogInterface

/**
 * The OK button of the biometric login's error dialogs: it closes the dialog, and the login page
 * stays as it is.
 */
class BalanceClickListener(val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
