package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import app.banking.helpers.PrefsStore
import app.fingerprint.FingerPrintController

/**
 * The accept button of the biometric login prompt. The prompt is not offered again (2 under
 * FP_LOGIN_PROMPT), and the listener hears true so it can open the biometric settings.
 */
class PositiveClickListener(val target: Any?, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val listener = target as FingerPrintController.FingerPrintListener
        PrefsStore.putInt(type, "FP_LOGIN_PROMPT")
        dialog.dismiss()
        listener.onResult(true)
    }
}
