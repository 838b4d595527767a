/*
 * Dialog button handler whose type picks the action: type 0 dismisses a DateDialogFragment target.
 * Any other type treats the target as a fingerprint listener, tracks an analytics event that
 * depends on face unlock availability, stores a prompt flag and timestamp, and reports false to
 * the listener.
 */
package com.banking.bankinglibrary.components

import android.content.DialogInterface
import tracking.AnalyticsTracker
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.utils.Utils
import app.fingerprint.FingerPrintController
import app.banking.helpers.PrefsStore
import java.util.Calendar

class PromptClickListener(val target: Any?, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if type 0 is paired with another target.
                val fragment = target as DateDialogFragment
                fragment.dismiss()
            }
            else -> {
                val listener = target as FingerPrintController.FingerPrintListener
                if (BiometricUtils.isFaceIdAvailable(Utils.getApplicationContext())) {
                    AnalyticsTracker.track(IfsAppState.TRACK_FACE_UNLOCK_PROMPT_LEARNMORE)
                } else {
                    AnalyticsTracker.track(IfsAppState.TRACK_FINGERPRINT_ID_PROMPT_LEARNMORE)
                }
                FingerPrintController.getInstance()
                // Stores the prompt flag and the current time in milliseconds under fixed keys.
                PrefsStore.putInt(1, "FP_LOGIN_PROMPT")
                PrefsStore.putLong(Calendar.getInstance().timeInMillis, "FP_LOGIN_PROMPT_DATE")

                Utils.logFeature("fingerprint_feature")
                listener.onResult(false)
            }
        }

    }
}
