/*
 * Settings screen with a switch that turns biometric sign-in on or off. A switch click branches on
 * whether a session is active and on the switch's new state, and either shows one of the numbered
 * dialogs built in onCreateDialog or starts enrollment. Enrollment creates a keystore key, opens a
 * cipher and starts a biometric prompt through the shared FingerPrintController and
 * FingerprintAuthenticator singletons, with this screen registered as settingsView. Outcomes come
 * back in onFingerPrintResult, which toggles the busy dialog, writes into the enrollment dialog or
 * refreshes the switch. Dialog state is saved and restored so an enrollment that was open restarts
 * after recreation.
 */
package com.banking.bankinglibrary.activities.fragment

import tracking.AnalyticsTracker
import android.app.AlertDialog
import android.app.Dialog
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import app.banking.helpers.LoginPreferenceKeys
import app.banking.helpers.ConfigurationProvider
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.fingerprint.FingerPrintState
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.utils.Utils
import com.google.android.material.switchmaterial.SwitchMaterial
import events.AppSession
import app.fingerprint.FingerPrintController
import app.fingerprint.FingerPrintResult
import app.fingerprint.FingerprintAuthenticator
import app.banking.helpers.PrefsStore
import app.banking.helpers.SessionTimer
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

internal class FingerPrintSettingsFragment : BaseBankingFragment(), FingerPrintController.FingerPrintView {

    /**
     * Runs after the switch has already toggled, so isChecked is the state the user asked for.
     * When logged out, turning on shows 8002 (sign in first), and turning off clears session data
     * and shows 8007. When logged in, turning on starts enrollment, and turning off is resolved by
     * the block below.
     */
    private val switchClickListener = View.OnClickListener {
        val nextCode: Int

        if (!isSessionActive) {
            nextCode = if (fingerPrintSwitch.isChecked)
                8002
            else {
                Utils.clearSessionData()
                8007
            }
            showDialog(nextCode)
        } else {
            if (fingerPrintSwitch.isChecked)
                startFingerPrintEnroll()
            else {
                // Turning off while logged in has three outcomes. If the stored bio data matches
                // this login and the sign-in mode is not fingerprint, the prefs are cleared at
                // once and the switch is re-read. If it matches and fingerprint is the sign-in
                // mode, 8005 asks for confirmation. With no match, 8007 is shown.
                val currentSignInMethod = PrefsStore.getString(LoginPreferenceKeys.getLoginModeKey())
                if (FingerPrintController.isLoginMatch && currentSignInMethod != "fingerprint_login") {
                    FingerPrintController.clearBiometricPrefs()
                    updateSwitchState()
                } else if (FingerPrintController.isLoginMatch && currentSignInMethod == "fingerprint_login")
                    showDialog(8005)
                else
                    showDialog(8007)
            }
        }
    }
    /**
     * Bound in onActivityCreated and read by updateSwitchState and the click listener, so neither
     * may run before that.
     */
    lateinit var fingerPrintSwitch: SwitchMaterial
    /**
     * Kept so onDestroy can dismiss the enrollment dialog if it is still showing.
     */
    private var enrollDialog: AlertDialog? = null
    /**
     * Set each time createEnrollDialog or the 8008 branch inflates the dialog layout. showMessage
     * writes into whichever was inflated last and fails if neither has run.
     */
    private lateinit var dialogView: View
    /**
     * Status of enrollment dialog
     */
    private var dialogOpen = false
    /**
     * Last text written by showMessage, saved and restored so a recreated enrollment dialog shows
     * it again.
     */
    private var dialogMessage: String? = ""
    /**
     * String form of the latest result state; showMessage colours text green only when it equals
     * AUTHENTICATION_PARTIAL_SUCCESS.
     */
    private var enrollmentState = ""
    /**
     * If a prompt to enable Fingerprint is required
     */
    private var promptEnable: Boolean = false

    /**
     * Back and Home both close the screen and consume the event; every other key returns false
     * without reaching a superclass.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK || keyEvent.keyCode == KeyEvent.KEYCODE_HOME) {
            finish()
            return true
        }
        return false
    }

    /**
     * Builds the non-cancelable enrollment dialog and marks it open immediately, before it is
     * shown. Only its Cancel button closes it, which cancels authentication, shows the busy dialog
     * and clears the open flag. It is used both directly by startFingerPrintEnroll and as dialog
     * 8009.
     */
    private fun createEnrollDialog(): Dialog {
        dialogOpen = true

        val builder = AlertDialog.Builder(activity)

        dialogView = layoutInflater.inflate(R.layout.fingerprint_dialog, null)
        val help = dialogView.findViewById<TextView>(R.id.fingerprint_help_message)!!
        help.text = Utils.getString(R.string.fingerprint_enroll_message)

        builder.setView(dialogView)
        builder.setTitle(R.string.fingerprint_dialog_enroll_title)
        builder.setPositiveButton(
            R.string.fingerprint_dialog_button_cancel
        ) { dialog, _ ->
            FingerPrintController.cancelAuthentication()
            dialog.dismiss()
            setBusy(true)
            dialogOpen = false
        }

        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Branches on the state's ordinal, so reordering that enum changes which branch runs. For
     * example, ordinal 2 hides the busy dialog, clears the open flag and re-reads the switch from
     * prefs, while ordinals 0 and 3 show error dialog 8003 instead.
     */
    fun onFingerPrintResult(result: FingerPrintResult) {
        // Stored before branching so showMessage below and onSaveInstanceState see this result's
        // state.
        enrollmentState = result.state.toString()

        when (result.state.ordinal) {
            0, 3 -> {
                setBusy(false)
                dialogOpen = false
                showDialog(8003)
            }
            1 -> {
                setBusy(false)
                handleSessionTimeout(2)
            }
            2 -> {
                setBusy(false)
                dialogOpen = false
                updateSwitchState()
            }
            8 -> {
                setBusy(false)
                showMessage(
                    Utils.getString(R.string.fingerprint_authentication_failure),
                    enrollmentState
                )
            }
            // Partial success keeps the busy dialog up, unlike the other branches, and showMessage
            // turns its text green.
            10 -> {
                setBusy(true)
                showMessage(
                    Utils.getString(R.string.fingerprint_authentication_partial_success),
                    enrollmentState
                )
            }
            7 -> {
                setBusy(false)
                showMessage(result.message, enrollmentState)
            }
            // For error results, lockout cancels the running scan before showing the
            // too-many-attempts text. A cancelled scan changes nothing, and any other code
            // re-reads the switch and shows the result's own message.
            6 -> {
                setBusy(false)
                when (result.errorCode) {
                    FingerprintManager.FINGERPRINT_ERROR_LOCKOUT -> {
                        FingerPrintController.cancelAuthentication()
                        showMessage(
                            Utils
                                .getString(R.string.fingerprint_too_many_attempts),
                            enrollmentState
                        )
                    }
                    // No message update for a cancelled scan
                    FingerprintManager.FINGERPRINT_ERROR_CANCELED -> {
                    }
                    else -> {
                        updateSwitchState()
                        showMessage(result.message, enrollmentState)
                    }
                }
            }
            else -> setBusy(false)
        }
    }

    /**
     * Builds the numbered dialogs requested through showDialog. Every dialog built here is
     * non-cancelable and ignores outside touches, so only its buttons close it. Ids not listed,
     * such as the busy dialog 102, go to the superclass.
     */
    override fun onCreateDialog(id: Int): Dialog? {
        val builder: AlertDialog.Builder
        var dialog: Dialog? = null

        when (id) {
            8006 -> {
                builder = AlertDialog.Builder(activity)
                builder.setMessage(Utils.getString(R.string.fingerprint_device_unsupported))
                    .setPositiveButton(
                        R.string.AlertButton_OK,
                        DismissDialogListener()
                    )

                dialog = builder.create()
                dialog!!.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                return dialog
            }

            // Same builder that startFingerPrintEnroll calls directly, so it also inflates a fresh
            // dialogView.
            8009 -> return createEnrollDialog()

            8003 -> {
                builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.keyword_sorry).setMessage(
                    Utils
                        .getString(R.string.fingerprint_enrollment_error)
                ).setPositiveButton(
                    R.string.AlertButton_OK,
                    FingerPrintCancelClickListener(this)
                )

                dialog = builder.create()
                dialog!!.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                return dialog
            }

            8001 -> {
                builder = AlertDialog.Builder(activity)
                builder.setMessage(
                    Utils
                        .getFormattedString(
                            R.string.fingerprint_remember_device_enable_message,
                            BiometricUtils.getBiometricTitle(applicationContext)
                        )
                ).setPositiveButton(
                    R.string.AlertButton_OK,
                    FingerPrintCancelClickListener2(this)
                )

                dialog = builder.create()
                dialog!!.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                return dialog
            }

            // Confirms turning off all biometric sign-in; OK and Cancel hand off to separate
            // listeners that receive this screen.
            8007 -> {
                builder = AlertDialog.Builder(activity)
                builder.setMessage(
                    Utils.getFormattedString(
                        R.string.fingerprint_disableall_message,
                        BiometricUtils.getBiometricTitle(requireContext())
                    )
                ).setPositiveButton(
                    R.string.AlertButton_OK,
                    FingerPrintConfirmClickListener(this)
                ).setNegativeButton(
                    R.string.ActionSheetButton_Cancel,
                    FingerPrintResetClickListener(this)
                )

                dialog = builder.create()
                dialog!!.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                return dialog
            }

            // The click listener shows this when the stored bio data matches this login and
            // fingerprint is the current sign-in mode.
            8005 -> {
                builder = AlertDialog.Builder(activity)
                builder.setTitle(
                    R.string.terminal_success_screen_title
                ).setMessage(
                    Utils.getFormattedString(
                        R.string.fingerprint_logout,
                        BiometricUtils.getBiometricTitle(applicationContext)
                    )
                ).setPositiveButton(
                    R.string.AlertButton_OK,
                    FingerPrintDialogConfirmListener(this)
                ).setNegativeButton(
                    R.string.ActionSheetButton_Cancel,
                    FingerPrintDialogClickListener(this)
                )

                dialog = builder.create()
                dialog!!.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                return dialog
            }

            8002 -> {
                builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.keyword_sorry).setMessage(
                    Utils.getFormattedString(
                        R.string.fingerprint_login_to_enable_message,
                        BiometricUtils.getBiometricTitle(requireContext())
                    )
                ).setPositiveButton(
                    R.string.AlertButton_OK,
                    FingerPrintLogoutClickListener(
                        this
                    )
                )

                dialog = builder.create()
                dialog!!.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                return dialog
            }

            // Shown when the OS reports no enrolled biometrics, and offers a jump to system
            // settings. The icon is the fingerprint one when FingerPrintController reports
            // fingerprint hardware, otherwise the face one. Inflating here also replaces
            // dialogView.
            8008 -> {
                builder = AlertDialog.Builder(activity)
                dialogView = layoutInflater.inflate(R.layout.fingerprint_dialog, null)

                val image = dialogView.findViewById<ImageView>(R.id.biometric_icon)!!

                if (FingerPrintController.isHardwareDetected)
                    image.setImageResource(R.drawable.biometric_finger_print_unlock_icon)
                else
                    image.setImageResource(R.drawable.biometric_face_unlock_icon)

                val text = dialogView.findViewById<TextView>(R.id.fingerprint_help_message)!!
                text.text = Utils.getString(R.string.fingerprint_enable_settings_message)

                builder.setView(dialogView)
                builder.setTitle(R.string.fingerprint_dialog_enroll_title)
                builder.setPositiveButton(
                    R.string.fingerprint_dialog_button_settings,
                    OpenSettingsDialogClickListener(
                        this
                    )
                )
                builder.setNegativeButton(
                    R.string.fingerprint_dialog_button_cancel,
                    CloseDialogClickListener()
                )

                dialog = builder.create()
                dialog!!.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                return dialog
            }
        }

        dialog = super.onCreateDialog(id)
        return dialog
    }

    /**
     * Set Fingerprint switch state on launch or any state changes
     */

    fun updateSwitchState() {
        // Logged in, the switch follows only the bio key for the current login. Logged out, it is
        // on if either the business or the consumer key is present; for example, with only
        // consumer_bio_id stored, the switch is on.
        if (isSessionActive)
        // If logged in, check if same prefs key found
            fingerPrintSwitch.isChecked = PrefsStore.containsKey(LoginPreferenceKeys.getBioIdKey())
        else {
            //if not logged in, it check  business or consumer preference keys
            FingerPrintController.getInstance()
            fingerPrintSwitch.isChecked =
                PrefsStore.containsKey("business_bio_id") ||
                        PrefsStore.containsKey("consumer_bio_id")
        }
    }

    /**
     * The busy indicator is dialog 102, which onCreateDialog here leaves to the superclass.
     */
    private fun setBusy(isBusy: Boolean) {
        if (isBusy) showDialog(102)
        else removeDialog(102)
    }

    /**
     * Called during switch clicks on Settings Page when user is logged in.
     * Created to trigger fingerprint enrollment
     */
    private fun startFingerPrintEnroll() {
        // Enrollment needs a remembered device; otherwise only dialog 8001 is shown and nothing
        // else starts.
        if (!AppSession.getInstance().isDeviceRemembered)
            showDialog(8001)
        else {
            // Only BIOMETRIC_ERROR_NONE_ENROLLED for strong biometrics diverts to settings dialog
            // 8008; any other status continues into enrollment.
            val biometricManager =
                BiometricManager.from(applicationContext)

            /*If Biometrics not enrolled in OS then exit the function without creating FingerprintController instance*/
            if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                showDialog(8008)
                return
            }

            // The enrollment dialog is shown first and stays open while the key is made and the
            // scan runs.
            enrollDialog = createEnrollDialog() as AlertDialog
            enrollDialog!!.show()

            // Configures the shared controller. settingsView = this routes results back to this
            // screen, and each enrollment gets a new random deviceKey, which also becomes the
            // authenticator's key alias.
            val fpc = FingerPrintController.getInstance()
            val context = applicationContext
            fpc.context = context
            fpc.settingsView = this
            fpc.mode = 1
            fpc.deviceKey = FingerPrintController.generateRandomKey()

            val authenticator = FingerprintAuthenticator.getInstance()
            authenticator.keyAlias = fpc.deviceKey
            authenticator.callback = fpc

            // Create the keys
            val state = FingerPrintState.SYSTEM_ERROR
            // Stays false on any exception below, which hands a SYSTEM_ERROR result with error
            // code -1 to the callback and skips the scan.
            var keysCreated = false
            try {
                authenticator.keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                authenticator.keyStore.load(null)
                // Purpose 3 is encrypt|decrypt in KeyProperties. With CBC, PKCS7 padding and user
                // authentication required, the key is usable only after the user authenticates.
                // keyStore.load(null) above must come first.
                authenticator.keyGenerator.init(
                    KeyGenParameterSpec.Builder("my_fp_key", 3)
                        .setBlockModes("CBC")
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings("PKCS7Padding")
                        .build()
                )
                authenticator.keyGenerator.generateKey()
                keysCreated = true
            } catch (e: Exception) {
                authenticator.callback.handleResult(FingerPrintResult(null, null, null, state, null, -1))
            }

            if (keysCreated) {
                // The scan starts only if the cipher initialises for encryption; otherwise nothing
                // further happens here and the dialog stays open.
                authenticator.promptMode = 1

                // Start listening for authentication events
                if (authenticator.initCipher(Cipher.ENCRYPT_MODE, null)) {
                    val cryptoObject = BiometricPrompt.CryptoObject(authenticator.cipher)
                    // Start the scanner.
                    authenticator.authenticate(cryptoObject, context, this)
                }
            }

            // Reset the session timer while enrollment runs
            SessionTimer.getInstance().resetElapsed()
            // Both timer resets run whether or not the key and cipher steps succeeded.
            SessionTimer.getInstance().resetTimer()
        }
    }

    /**
     * Writes into the most recently inflated dialogView, so createEnrollDialog or dialog 8008 must
     * have run first. Green is applied only for partial success and never reset here, so later
     * text in the same view keeps that colour.
     */
    private fun showMessage(message: String?, state: String?) {
        val txt = dialogView.findViewById<TextView>(R.id.fingerprint_message)!!
        txt.text = message
        if (state != null) {
            if (state == "AUTHENTICATION_PARTIAL_SUCCESS") {
                val green = resources.getColor(R.color.green)
                txt.setTextColor(green)
            }
        }
        dialogMessage = message
    }

    /**
     * Order matters: the switch is bound and refreshed first, then saved state is restored, then
     * the intent prompt is checked.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setTitle(ZERO_CODE)

        val biometricTypeTxt = findViewById(R.id.biometric_header_text) as TextView
        biometricTypeTxt.text = BiometricUtils.getUnlockLabel(requireContext())

        fingerPrintSwitch = findViewById(R.id.fingerprint_switch) as SwitchMaterial
        fingerPrintSwitch.setOnClickListener(switchClickListener)

        //Obtain reference to FI specific settings
        val fiSpecificConfiguration = ConfigurationProvider.getConfiguration(FISpecificConfiguration::class.java) as FISpecificConfiguration?

        // Modifying FingerPrint label
        if (fiSpecificConfiguration != null) {
            val fingerPrintLabel = fiSpecificConfiguration.fingerPrint.label.string
            if (!TextUtils.isEmpty(fingerPrintLabel))
                (findViewById(R.id.fp_disclaimer) as TextView).text = fingerPrintLabel
        }


        updateSwitchState()

        // Set fingerprint enrollment dialog state using param
        if (savedInstanceState != null) {
            // If a dialog was open at save time, enrollment is restarted, which inflates a new
            // view, and only then is the saved message written back into it.
            dialogOpen = savedInstanceState.getBoolean("KEY_FP_DIALOG_OPEN", false)
            dialogMessage = savedInstanceState.getString("KEY_FP_DIALOG_MESSAGE", "")
            enrollmentState = savedInstanceState.getString("KEY_FP_ENROLLMENT_STATE", "")
            promptEnable = savedInstanceState.getBoolean("KEY_FP_PROMPT_ENABLE", false)

            if (dialogOpen) {
                startFingerPrintEnroll() // create a new Enrollment Dialog
                showMessage(dialogMessage, enrollmentState)
            }
        }

        // A restored promptEnable of true skips the check below, so a recreated screen does not
        // start a second enrollment from the same launch extra. The extra defaults to false when
        // absent.
        val mActivity = activity

        // Check If prompt to enable FP is needed
        if (mActivity != null && !promptEnable) {
            val bundleData = mActivity.intent.extras
            if (bundleData != null) {
                promptEnable =
                    mActivity.intent.extras!!.getBoolean("fingerprint_prompt_enable")

                if (promptEnable)
                    startFingerPrintEnroll() // create a new Enrollment Dialog
            }
        }


        //Analytics - Track Event
        if (BiometricUtils.isFaceIdAvailable(applicationContext))
            AnalyticsTracker.track(IfsAppState.TRACK_FACE_UNLOCK_SETTINGS_PAGE)
        else
            AnalyticsTracker.track(IfsAppState.TRACK_FINGERPRINT_ID_SETTINGS_PAGE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = wrapInflater(inflater).inflate(R.layout.fingerprint_settings_layout, null)
        return contentView
    }

    /**
     * Dismisses a still-showing enrollment dialog and cancels any scan. settingsView is cleared
     * only if it still points to this instance, so a newer screen that registered itself keeps
     * receiving results.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (enrollDialog != null && enrollDialog!!.isShowing)
            enrollDialog!!.dismiss()

        FingerPrintController.cancelAuthentication()

        val fpc = FingerPrintController.getInstance()
        if (fpc.settingsView === this)
            fpc.settingsView = null
    }

    /**
     * Saves the four enrollment fields under the keys that onActivityCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save the state if enrollment dialog is open
        outState.putBoolean("KEY_FP_DIALOG_OPEN", dialogOpen)
        outState.putString("KEY_FP_DIALOG_MESSAGE", dialogMessage)
        outState.putString("KEY_FP_ENROLLMENT_STATE", enrollmentState)
        outState.putBoolean("KEY_FP_PROMPT_ENABLE", promptEnable)
    }

    companion object {

        const val ZERO_CODE = 0
    }
}
