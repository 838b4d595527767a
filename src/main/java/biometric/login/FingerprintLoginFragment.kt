/*
 * Runs biometric login on the login screen. onCreateView binds the layout, button and text into
 * binding, and onResume styles the row for face or fingerprint, or hides it, based on the stored
 * bio id key, and may start authentication at once. onClick starts authentication on a tap. The
 * controller reports back through onStateChanged: on VERIFICATION_SUCCESS the fragment opens the
 * secure vault with the stored UUID hash and device key, reads the alternate credential and calls
 * loadBaseInfo. dispatchMessage either restarts the MFA flow or sends errors to handleErrorMessage
 * and the dialogs built in onCreateDialog.
 */
package biometric.login

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.biometric.BiometricManager
import app.banking.helpers.LoginPreferenceKeys

import app.banking.helpers.PrefsStore
import app.banking.helpers.ViewFinder
import app.databinding.LoginBinding
import app.fingerprint.FingerPrintController
import app.fingerprint.FingerPrintResult
import app.fingerprint.FingerprintAuthenticator
import securestore.SecureStore
import locator.ServiceLocator
import tracking.AnalyticsTracker
import events.AppSession
import logging.AppLogger

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.BaseLoginFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.fingerprint.FingerPrintState
import com.banking.bankinglibrary.model.request.beans.AuthTokenAlternateInfoObj
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj
import com.banking.bankinglibrary.utils.Utils

/**
 * The fragment serves as its own click listener and as the FingerPrintCallback passed to
 * FingerPrintController.startAuthentication.
 */
class FingerprintLoginFragment : BaseLoginFragment(), FingerPrintController.FingerPrintCallback {

    companion object {
        const val NO_REQUEST = 0
    }

    /**
     * These ids are handled in onCreateDialog; any other id goes to the base class.
     */
    val genericErrorDialogId = 9002
    val removeFingerprintDialogId = 9003

    /**
     * Set only in onCreateView; every later binding!! throws if it runs before the view is
     * created.
     */
    var binding: LoginBinding? = null

    /**
     * Looks up the error container by msg.arg2 and takes exactly one path: a demo user with a
     * no-MFA error continues with empty credentials; a CAS error turns biometrics off and offers
     * removal; three specific error codes go to the base handler; anything else hides the button
     * and shows the generic dialog.
     */
    override fun handleErrorMessage(msg: Message) {
        dismissDialog()

        val err = AppSession.getInstance().getErrorContainer(msg.arg2)
        if (Utils.isDemoUser && isNoMfaError(err)) {
            applyBaseInfo(ClientCredentialInfoObj(), true)
        } else {
            if (Utils.isCasError(err)) {
                AppLogger.LogRecorder.log("onErrorResponse - CAS Error")
                showDialog(removeFingerprintDialogId)
                hideBiometricButton()
            } else if (err != null
                && err.errorCode == resources.getString(R.string.api_inaccessible_during_fi_downtime_error)
            ) {
                // These codes keep the base handler's display and, unlike the CAS and fallback
                // branches, leave the bio id key in place.
                super.handleErrorMessage(msg)
            } else if (err != null && (err.errorCode == "25108")) {
                super.handleErrorMessage(msg)
            } else if (err != null && (err.errorCode == resources.getString(R.string.maintenance_message_error_code))) {
                super.handleErrorMessage(msg)
            } else {
                // The fallback removes the bio id key through hideBiometricButton, so the next
                // onResume keeps the row hidden.
                AppLogger.LogRecorder.log("onErrorResponse - Generic Error")
                hideBiometricButton()
                showDialog(genericErrorDialogId)
            }
        }
    }

    /**
     * Builds the two biometric error dialogs. Both can be cancelled with back or an outside touch;
     * they differ in their message and in the argument passed to BalanceClickListener (0 or 1).
     */
    override fun onCreateDialog(id: Int): Dialog? {
        if (id == genericErrorDialogId) {
            dismissDialog()
            val builder = AlertDialog.Builder(
                activity
            )
            builder.setTitle(Utils.getString(R.string.fingerprint_authentication_error))
                .setMessage(
                    Utils.getFormattedString(
                        R.string.fingerprint_verification_error_message,
                        BiometricUtils.getBiometricTitle(applicationContext)
                    )
                )
                .setPositiveButton(R.string.AlertButton_OK, BalanceClickListener(0))
            val dialog: Dialog = builder.create()
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            return dialog
        } else if (id == removeFingerprintDialogId) {
            dismissDialog()
            val builder = AlertDialog.Builder(activity)
            // The biometric title fills both placeholders in this message.
            builder.setTitle(Utils.getString(R.string.fingerprint_authentication_error))
                .setMessage(
                    Utils.getFormattedString(
                        R.string.fingerprint_verification_error_message_remove_fingerprint,
                        BiometricUtils.getBiometricTitle(
                            applicationContext
                        ), BiometricUtils.getBiometricTitle(applicationContext)
                    )
                )
                .setPositiveButton(R.string.AlertButton_OK, BalanceClickListener(1))
            val dialog: Dialog = builder.create()
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            return dialog
        }
        return super.onCreateDialog(id)
    }

    /**
     * Handles each FingerPrintResult from the controller; a null result throws at the !!. States
     * not listed here, such as AUTHENTICATION_FAILED and AUTHENTICATION_PARTIAL_SUCCESS, fall to
     * the empty else branch.
     */
    override fun onStateChanged(state: FingerPrintResult?) {
        when (state!!.state) {
            FingerPrintState.VERIFICATION_SUCCESS -> {
                // The login type is saved as fingerprint before the vault is opened, so it stays
                // set even when the steps below stop early.
                var cipherText: String?

                PrefsStore.putString(
                    LoginPreferenceKeys.getLoginTypeKey(AppSession.getInstance().isBusiness),
                    "fingerprint_login"
                )
                ServiceLocator.init(appContext)
                val mSecureStore =
                    ServiceLocator.get(SecureStore::class.java)
                // The stored UUID hash is the ciphertext passed to openVault together with the
                // device key name.
                cipherText =
                    PrefsStore.getString(LoginPreferenceKeys.getUuidHashKey())
                val alternateCredential: String?
                if (!TextUtils.isEmpty(cipherText)) {
                    val fp_key_name = PrefsStore.getString(LoginPreferenceKeys.getDeviceKeyKey())
                    val result = mSecureStore.openVault(
                        fp_key_name, cipherText
                    )
                    if (!result) { //if opening vault failed, unable to get alternate credential
                        AppLogger.LogRecorder.log(
                            "Failed to open the Fingerprint vault "
                        )
                        showDialog(genericErrorDialogId)
                        return
                    } else {
                        // The credential is read from the opened vault under the key returned by
                        // getFailCounterKey.
                        alternateCredential = mSecureStore.getValue(
                            LoginPreferenceKeys.getFailCounterKey()
                        )
                    }
                } else {
                    // With no stored hash there is nothing to unlock, so the success is dropped
                    // without a dialog or any change of state.
                    return
                }

                if (!TextUtils.isEmpty(alternateCredential)) {
                    // Each biometric login gets a new tracking id, which is shared with analytics
                    // before the request is built.
                    AppSession.getInstance().trackingId = Utils.newTrackingId()
                    AnalyticsTracker.setTrackingId(AppSession.getInstance().trackingId)

                    // build the alternate-credential request for the auth token
                    val authSvcRequestObj = AuthTokenAlternateInfoObj()
                    val credentialType = BiometricUtils.getAlternateCredentialType(requireContext()).name
                    authSvcRequestObj.fiId = Utils.formatFiId(Utils.getString(R.string.fiid))
                    authSvcRequestObj.type = credentialType
                    authSvcRequestObj.value = alternateCredential

                    // Demo mode is switched on when the vault credential equals the configured
                    // demo credential; once demo mode is on, this check is skipped.
                    if (!Utils.isDemoUser &&
                        Utils.getString(R.string.demo_user_alternate_credential) == alternateCredential
                    ) {
                        Utils.isDemoUser = Utils.enableDemoUser()
                    }
                    loadBaseInfo(authSvcRequestObj)
                } else {
                    AppLogger.LogRecorder.log(
                        "Failed to get  Fingerprint AlternateCredential from vault"
                    )
                    // An empty credential after the vault opened shows the generic dialog but,
                    // unlike SYSTEM_ERROR, keeps the biometric button.
                    showDialog(genericErrorDialogId)
                }
            }

            FingerPrintState.AUTHENTICATION_ERROR -> {
                // 7: too many attempts, sensor locked out
                if (state.errorCode == 7) {
                    // Any other error code leaves the row visible, so the user can try again.
                    hideBiometricButton()
                }
            }

            // Encryption or decryption failed inside the prompt callback, so biometrics are turned
            // off and the generic dialog is shown.
            FingerPrintState.SYSTEM_ERROR -> {
                hideBiometricButton()
                showDialog(genericErrorDialogId)
            }

            FingerPrintState.AUTHENTICATION_KEY_INVALIDATED -> {
                // The message text depends on whether a fingerprint is still enrolled on the
                // device.
                val status: String? =
                    if (FingerprintAuthenticator.getInstance().isFingerprintEnrolled) {
                        Utils.getString(
                            R.string.fingerprint_authentication_key_invalidated_new_enroll
                        )
                    } else {
                        Utils.getString(R.string.fingerprint_authentication_key_invalidated_none)
                    }

                // The chosen text is written back onto the result before it is shown.
                state.message = status
                val st = state.message
                val builder = AlertDialog.Builder(
                    context
                )
                builder.setTitle(R.string.Dialog_Error_Msg_Title)
                    .setMessage(st)
                    .setPositiveButton(R.string.AlertButton_OK, BalanceClickListener(2))
                // Unlike the other error dialogs, this one is shown directly rather than through
                // showDialog, and it cannot be dismissed with back or an outside touch, so the
                // user must press OK.
                val dialog = builder.create()
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()

                PrefsStore.removeKey(
                    LoginPreferenceKeys.getBioIdKey()
                )
                hideBiometricButton()
            }

            else -> {}
        }
    }

    /**
     * Hides the biometric row and removes the bio id key; onResume checks that key, so the row
     * also stays hidden on later resumes.
     */
    fun hideBiometricButton() {
        binding!!.layout.visibility = View.GONE
        PrefsStore.removeKey(
            LoginPreferenceKeys.getBioIdKey()
        )
    }

    /**
     * Routes by msg.arg1. 2002 logs a face or fingerprint success event, marks biometrics enabled
     * and restarts the MFA flow. 2008 goes to handleErrorMessage. 2004 and any other value show
     * the generic error dialog.
     */
    override fun dispatchMessage(msg: Message) {
        when (msg.arg1) {
            2002 -> {
                if (BiometricUtils.isFaceIdAvailable(applicationContext)) {
                    AnalyticsTracker.logEvent(IfsAppEvent.FACE_UNLOCK_LOGIN_SUCCESS)
                } else {
                    AnalyticsTracker.logEvent(IfsAppEvent.FINGER_PRINT_LOGIN_SUCCESS)
                }
                BiometricUtils.biometricEnabled = true
                super.restartMfaFlow()
            }

            2008 -> {
                handleErrorMessage(msg)
            }

            2004 -> {
                AppLogger.LogRecorder.log("STATUS_FAIL event")
                showDialog(genericErrorDialogId)
            }

            else -> showDialog(genericErrorDialogId)
        }
    }

    /**
     * Every tap on the layout or icon starts a new authentication with this fragment as the
     * callback.
     */
    override fun onClick(view: View) {
        FingerPrintController.getInstance().startAuthentication(this@FingerprintLoginFragment, applicationContext, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up by id. A missing view throws with the name of the id that failed:
        // the icon id if the button is missing, the text id if only the text view is missing.
        val root = inflater.inflate(R.layout.fragment_biometric_login, container, false)
        val rootView = root as LinearLayout

        var id = R.id.biometricLoginPageIcon
        val button = ViewFinder.findView(id, root) as Button?
        if (button != null) {
            id = R.id.biometricLoginPageText
            val textView = ViewFinder.findView(id, root) as TextView?
            if (textView != null) {
                binding = LoginBinding(rootView, rootView, button, textView)
                return rootView
            }
        }
        val missingId: String = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    /**
     * The row is shown only when the bio id key exists and the device reports face or fingerprint;
     * otherwise the row is hidden and the key removed.
     */
    override fun onResume() {
        BiometricManager.from(this.applicationContext)
        var biometricType = BiometricUtils.BiometricType.NoBiometrics
        if (PrefsStore.containsKey(
                LoginPreferenceKeys.getBioIdKey()
            )
        ) {
            biometricType = BiometricUtils.getBiometricType(applicationContext)
        }

        when (biometricType) {
            BiometricUtils.BiometricType.BiometricFaceID -> {
                binding!!.layout.visibility = View.VISIBLE
                binding!!.icon
                    .setBackgroundResource(R.drawable.biometric_face_unlock_icon)
                binding!!.text
                    .setText(R.string.login_page_faceid_unlock_text)

                binding!!.layout.setOnClickListener(this)
                binding!!.icon.setOnClickListener(this)
            }

            BiometricUtils.BiometricType.BiometricFingerprint -> {
                binding!!.layout.visibility = View.VISIBLE
                binding!!.icon
                    .setBackgroundResource(R.drawable.biometric_finger_print_unlock_icon)
                binding!!.text
                    .setText(R.string.login_page_fingerprint_unlock_text)

                binding!!.layout.setOnClickListener(this)
                binding!!.icon.setOnClickListener(this)
            }

            BiometricUtils.BiometricType.NoBiometrics -> {
                binding!!.layout.visibility = View.GONE
                PrefsStore.removeKey(
                    LoginPreferenceKeys.getBioIdKey()
                )
            }
        }

        // Authentication starts on its own at resume only when the intent has no keyRestartGroup
        // extra, a biometric type was found and fingerprint login is switched on.
        if (!intent.hasExtra("keyRestartGroup") && biometricType != BiometricUtils.BiometricType.NoBiometrics) {
            if (BiometricUtils.isFingerprintLoginSwitched(this.applicationContext)) {
                FingerPrintController.getInstance().startAuthentication(this, this.applicationContext, this)
            }
        }

        // This must run after the when block, because it clears the layout's click listener set
        // there; the icon's listener is not cleared.
        if (!FingerPrintController.getInstance().enabled) {
            binding!!.layout.isEnabled = false
            binding!!.layout.setOnClickListener(null)
        }

        super.onResume()
    }
}
