/*
 * Handles a decline on the biometric login prompt. It logs a face-unlock or fingerprint decline
 * event depending on what the device supports, stores 1 under FP_LOGIN_PROMPT and the current time
 * in milliseconds under FP_LOGIN_PROMPT_DATE, then dismisses the dialog.
 */
package biometric.login

import android.content.DialogInterface

import app.banking.helpers.PrefsStore
import app.fingerprint.FingerPrintController
import tracking.AnalyticsTracker

import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.utils.Utils

import java.util.Calendar

class PromptDeclineListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (BiometricUtils.isFaceIdAvailable(Utils.appContext)) {
            AnalyticsTracker.logEvent(IfsAppEvent.FACE_UNLOCK_PROMPT_DECLINE)
        } else {
            AnalyticsTracker.logEvent(IfsAppEvent.FINGER_PRINT_PROMPT_DECLINE)
        }

        FingerPrintController.getInstance()
        // These PrefsStore calls take the value first and the key second.
        PrefsStore.putInt(1, "FP_LOGIN_PROMPT")
        PrefsStore.putLong(Calendar.getInstance().timeInMillis, "FP_LOGIN_PROMPT_DATE")
        dialog.dismiss()
    }
}
