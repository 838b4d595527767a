/*
 * Handles biometric login for the banking app: enrolling a device credential with the bank,
 * verifying it at login, removing it, and deciding when to offer the enrollment dialog. Enrollment
 * starts when FingerprintAuthenticator calls handleResult in mode 1. The result is kept in
 * pendingResult, a request carrying the hashed consumer key goes out through send, and
 * onNetworkEvent later writes the vault and preferences and reports the final state to
 * settingsView. In mode 2, startAuthentication sets up the cipher from the stored IV, and results
 * go straight to the caller's callback. The companion holds the shared instance and reads and
 * clears the preference keys the login screens depend on.
 */
package app.fingerprint

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Base64
import androidx.biometric.BiometricPrompt
import app.banking.helpers.LoginPreferenceKeys
import androidx.core.view.x0_2
import androidx.fragment.app.Fragment
import securestore.SecureStore
import securestore.SecureVaultSlot
import locator.ServiceLocator
import vault.CryptoHelper
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment
import com.banking.bankinglibrary.activities.fragment.PositiveClickListener
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.components.PromptClickListener
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.fingerprint.FingerPrintState
import com.banking.bankinglibrary.interfaces.NetworkEventListener
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatusConfiguration
import com.banking.bankinglibrary.model.datacontainer.AlternateCredentialsDataContainer
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer
import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential
import com.banking.bankinglibrary.model.request.beans.AlternateCredentialsDeleteInfoObj
import com.banking.bankinglibrary.model.request.beans.AlternateCredentialsInfoObj
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.services.NetworkService
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.AppLaunchState
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import events.AppSession
import java.security.SecureRandom
import java.util.Calendar
import biometric.login.PromptDeclineListener
import tracking.AnalyticsTracker
import app.banking.helpers.PrefsStore
import app.banking.helpers.ViewFinder

/**
 * FingerPrintController
 *
 * Handles fingerprint enrollment, verification and the biometric login prompt.
 */
class FingerPrintController : NetworkEventListener, FingerprintAuthenticator.FingerprintCallback {
    /**
     * Enrollment casts this to FingerPrintSettingsFragment and dereferences it with !!, so it must
     * hold one whenever enrollment results or messages arrive. Unenrollment errors skip a null one.
     */
    var settingsView: FingerPrintView? = null
    /**
     * Set only by startAuthentication. handleResult dereferences it with !! in every mode other
     * than 1, so a verification result must not arrive before that call.
     */
    private var callback: FingerPrintCallback? = null
    // 1: enrollment from the settings screen, 2: verification
    var mode = 0
    /**
     * When false, startAuthentication returns without changing mode, context or callback.
     */
    @JvmField
    var enabled = true

    /**
     * Sent as the device name of the alternate credential built in enrollWithCredential.
     */
    private val deviceModel = Build.MODEL
    private val sessionManager = AppSession.getInstance()
    /**
     * Holds the id of the most recent request from send; onNetworkEvent removes the listener
     * stored under it after each message.
     */
    private var requestId: Long = 0
    var pendingResult: FingerPrintResult? = null
    /**
     * Stored by startAuthentication. On enrollment success it is used to check for face unlock,
     * with the app context used instead when it is null.
     */
    var context: Context? = null

    /**
     * Made once per controller instance. Enrollment writes it to the vault with a fresh token and
     * saves it to preferences once verify passes. It is null if key generation failed.
     */
    var deviceKey: String? = generateRandomKey()

    /**
     * Handles the authenticator result for the current mode.
     *
     * @param result the result
     */
    override fun handleResult(result: FingerPrintResult?) {
        // Kept so handleMessage can set the final state and report it; enrollment dereferences
        // it with !!, so a result must arrive before the server response.
        pendingResult = result
        // In mode 1 every result reaches the settings screen. Only a result with a non-null
        // enabled value goes on to a server enrollment.
        if (mode == 1) {
            if (result!!.enabled != null) {
                (settingsView as FingerPrintSettingsFragment?)!!.onFingerPrintResult(result)
                // The request needs the hashed consumer key. If the hash is empty, enrollment ends
                // here with a SYSTEM_ERROR result and no request is sent.
                val key =
                    ServiceLocator.get(CryptoHelper::class.java).hash(LoginPreferenceKeys.getConsumerKeyKey())
                if (!TextUtils.isEmpty(key)) {
                    enrollWithCredential(key!!, AlternateCredentialsInfoObj())
                } else {
                    // Builds a result that carries only the SYSTEM_ERROR state for the settings
                    // screen.
                    val fingerPrintResult = FingerPrintResult(
                        null,
                        null,
                        null,
                        FingerPrintState.SYSTEM_ERROR,
                        null,
                        -1
                    )
                    (settingsView as FingerPrintSettingsFragment?)!!.onFingerPrintResult(
                        fingerPrintResult
                    )
                }
            } else (settingsView as FingerPrintSettingsFragment?)!!.onFingerPrintResult(result)
        } else {
            // Every mode other than 1 lands here, including the 0 that a new controller starts
            // with.
            callback!!.onStateChanged(result)
        }
    }

    /**
     * Enroll with cred
     *
     * @param dk  the consumer key
     * @param ccr the request to send
     */
    fun enrollWithCredential(dk: String, ccr: AlternateCredentialsInfoObj) {
        // Registers under the shared network listener id before the request goes out; send also
        // registers under the request's own id.
        sessionManager.addListener(AppConstants.NETWORK_LISTENER_ID, this)
        // The FIID comes from resources and the customer id from the session, the same way
        // unenrollCredential fills them.
        ccr.setFIID(Utils.getString(R.string.fiid))
        ccr.setFICustomerId(AppSession.getInstance().customerId)
        // The credential type comes from BiometricUtils for this device. alternateCredential
        // matches on the same type when it reads the bank's list back.
        val alternateCredential = AlternateCredential(
            BiometricUtils.getAlternateCredentialType(Utils.appContext).name,
            "MOBILE_APP",
            deviceModel
        )
        alternateCredential.setConsumerKey(dk)
        ccr.setAlternateCredential(alternateCredential)
        sessionManager.requestType = ccr.requestType
        send(ccr)
    }

    /** Sends the request through the network service; this controller hears its answer. */
    private fun send(request: BaseInfoObj) {
        // The request is queued on the session under its id, then NetworkService is started with
        // that same id in its extras. The answer reaches onNetworkEvent through the listener added
        // in between.
        sessionManager.sendRequest(request, request.requestId)
        requestId = request.requestId.toLong()
        sessionManager.addListener(requestId, this)
        val intent = Intent(Utils.appContext, NetworkService::class.java)
        intent.putExtra("requestId", request.requestId)
        Utils.appContext.startService(intent)
    }

    /**
     * Deletes the alternate credential at the bank (1060); its success clears the local
     * biometric data.
     *
     * @param credentialId the credential's id at the bank
     */
    fun unenrollCredential(credentialId: String) {
        // Unlike enrollWithCredential, this sets no requestType and adds no shared listener; only
        // the per-request listener from send is registered.
        val request = AlternateCredentialsDeleteInfoObj(credentialId)
        request.setFIID(Utils.getString(R.string.fiid))
        request.setFICustomerId(AppSession.getInstance().customerId)
        send(request)
    }

    /**
     * Handle message
     *
     * @param message the message
     */
    override fun onNetworkEvent(message: Message) {
        // arg1 gives the outcome kind (2002, 2004 or 2008) and arg2 the request. A 2002 with arg2
        // 1058 finishes enrollment, 1060 is the credential deletion, and 1114 is handled only
        // under 2002.
        when (message.arg1) {
            2002 -> if (message.arg2 == 1058) {
                // The credential is looked up by type from the bank's list so that its value and
                // id can be stored once the vault is written.
                val alternateCardCredential = alternateCredential
                val secureStore = ServiceLocator.get(SecureStore::class.java)
                val secureVaultSlot =
                    ServiceLocator.get(SecureVaultSlot::class.java)
                // The new token is paired with deviceKey and saved to preferences first, so a
                // later 1114 answer can verify the vault with the same pair.
                val token = Utils.generateToken()
                PrefsStore.putString(
                    LoginPreferenceKeys.getUuidHashKey(),
                    token
                )
                // If this call returns anything other than NO_DATA_FOUND, update is set and the
                // store is cleared before writing. An exception leaves update false, and nothing
                // is cleared.
                var update = false
                try {
                    if (com.intuit.security.b_2.e(
                            LoginPreferenceKeys.getVaultName()
                        ) != SecureVaultException.SecureVaultErrors.NO_DATA_FOUND
                    )
                        update = true
                } catch (e: Exception) {
                    Utils.logException()
                }
                if (update) secureStore.clear()
                var result: Boolean
                // The vault write runs while holding the store's monitor. An exception sets result
                // to false, and even a true result must still pass verify with the same key and
                // token.
                synchronized(secureStore) {
                    try {
                        com.intuit.security.a_2.a(
                            LoginPreferenceKeys.getVaultName(),
                            deviceKey, token
                        )
                        Utils.logException()
                        result = true
                    } catch (e: Exception) {
                        result = false
                        Utils.logException()
                    }
                }
                result = result && secureStore.verify(
                        deviceKey,
                        token
                    )
                // On success, each consumer key entry is stored as the hash of its own key name.
                // The fail counter and credential id are stored only when the bank's list held a
                // matching credential.
                if (result) {
                    PrefsStore.putString(
                        LoginPreferenceKeys.getDeviceKeyKey(),
                        deviceKey
                    )
                    val fingerPrintKey: String = LoginPreferenceKeys.getConsumerKeyKey()
                    val alternateFingerPrintKey: String = LoginPreferenceKeys.getConsumerSecretKey()
                    val failCounterKey: String =
                        LoginPreferenceKeys.getFailCounterKey()
                    secureStore.store(
                        fingerPrintKey,
                        secureVaultSlot.hash(fingerPrintKey)
                    )
                    secureStore.store(
                        alternateFingerPrintKey,
                        secureVaultSlot.hash(alternateFingerPrintKey)
                    )
                    if (alternateCardCredential != null) {
                        secureStore.store(
                            failCounterKey,
                            alternateCardCredential.value
                        )
                        // The credential id is filed under a business or consumer name, depending
                        // on the session.
                        secureStore.store(
                            if (AppSession.getInstance().isBusiness) "AlternateBusinessCredentialId" else "AlternateCredentialId",
                            alternateCardCredential.id
                        )
                    }
                    secureStore.commit()
                }
                // A failed vault write reuses the authenticator's result, now carrying
                // ENROLLMENT_ERROR, for the settings screen.
                if (!result) {
                    pendingResult!!.state = FingerPrintState.ENROLLMENT_ERROR
                    (settingsView as FingerPrintSettingsFragment?)!!.onFingerPrintResult(pendingResult!!)
                } else {
                // Everything from here runs only when the vault write succeeded, including
                // the ENROLLMENT_SUCCESS report.
                val log = x0_2.t()
                val prefs =
                    Utils.appContext.getSharedPreferences(
                        Utils.prefsName(log),
                        Context.MODE_PRIVATE
                    )
                PrefsStore.putString(
                    LoginPreferenceKeys.getBioIdKey(),
                    x0_2.t()
                )
                // fp_en and fp_iv hold the result's enabled and iv values. startAuthentication
                // later decodes fp_iv as Base64 to set up the cipher.
                PrefsStore.putString(
                    "fp_en",
                    pendingResult!!.enabled
                )
                PrefsStore.putString(
                    "fp_iv",
                    pendingResult!!.iv
                )
                PrefsStore.putString(
                    "login_to_display",
                    "fingerprint_login"
                )
                pendingResult!!.state = FingerPrintState.ENROLLMENT_SUCCESS
                (settingsView as FingerPrintSettingsFragment?)!!.onFingerPrintResult(pendingResult!!)
                // Stores 2 under FP_LOGIN_PROMPT. showPrompt repeats the dialog only when this
                // value is 1, so it is not offered again.
                PrefsStore.putInt(
                    2,
                    "FP_LOGIN_PROMPT"
                )
                // The success event names face unlock when it is available on the device, and
                // fingerprint otherwise.
                if (BiometricUtils.isFaceIdAvailable(context ?: Utils.appContext)) AnalyticsTracker.trackEvent(
                    IfsAppEvent.FACE_UNLOCK_ENABLE_SUCCESS
                ) else AnalyticsTracker.trackEvent(IfsAppEvent.FINGER_PRINT_ENABLE_SUCCESS)
                // FINGERPRINT_OOB records whether enrollment happened during a
                // SECONDARY_AUTHENTICATION step. A missing MFA container counts as false.
                val mfaDataContainer = AppSession.getInstance()
                    .getDataContainer(MFADataContainer::class.java.name) as MFADataContainer?
                val isOobFlow =
                    if (mfaDataContainer != null && mfaDataContainer.mfaType.equals(
                            "SECONDARY_AUTHENTICATION",
                            ignoreCase = true
                        )
                    ) true else false
                val editor = prefs.edit()
                editor.putBoolean(
                    "FINGERPRINT_OOB",
                    isOobFlow
                )
                // commit writes to disk synchronously before returning, unlike apply.
                editor.commit()
                }
            } else if (message.arg2 == 1060) {
                // A successful deletion wipes the local vault and both bio id keys and resets both
                // login types to username login.
                clearBiometricPrefs()
            } else if (message.arg2 == 1114) {
                // Refreshes the stored fail counter and credential id, but only while the vault
                // still verifies with the device key and token saved at enrollment.
                val alternateCardCredential =
                    alternateCredential
                val secureStore =
                    ServiceLocator.get(SecureStore::class.java)
                if (secureStore.verify(
                        PrefsStore.getString(
                            LoginPreferenceKeys.getDeviceKeyKey()
                        ), PrefsStore.getString(
                            LoginPreferenceKeys.getUuidHashKey()
                        )
                    )
                ) {
                    val failCounterKey: String =
                        LoginPreferenceKeys.getFailCounterKey()
                    if (alternateCardCredential != null) {
                        secureStore.store(
                            failCounterKey,
                            alternateCardCredential.value
                        )
                        secureStore.store(
                            if (AppSession.getInstance().isBusiness) "AlternateBusinessCredentialId" else "AlternateCredentialId",
                            alternateCardCredential.id
                        )
                    }
                }
            }
            // No error container is read here: every 1058 answer in this branch fails enrollment.
            2004 -> if (message.arg2 == 1058) {
                pendingResult!!.state = FingerPrintState.ENROLLMENT_ERROR
                (settingsView as FingerPrintSettingsFragment?)!!.onFingerPrintResult(pendingResult!!)
            } else if (message.arg2 == 1060) {
                // A deletion can start from clearBiometricPrefs outside the settings screen, so a
                // null pendingResult or settingsView is skipped.
                pendingResult?.state = FingerPrintState.UNENROLLMENT_ERROR
                pendingResult?.let { (settingsView as FingerPrintSettingsFragment?)?.onFingerPrintResult(it) }
            }
            2008 -> {
                if (message.arg2 == 1058) {
                    // For enrollment, a 401 is reported as TIMEOUT_ERROR and the listed codes as
                    // ENROLLMENT_ERROR. Any other error reports nothing.
                    val errorContainer: ErrorDataContainer =
                        AppSession.getInstance().getErrorContainer(message.arg2)
                    if (401 == errorContainer.httpStatusCode) {
                        pendingResult!!.state = FingerPrintState.TIMEOUT_ERROR
                        (settingsView as FingerPrintSettingsFragment?)!!.onFingerPrintResult(pendingResult!!)
                    } else if (errorContainer.errorCode == "25140" || errorContainer.errorCode == "26345"
                        || errorContainer.errorCode == "25105"
                    ) {
                        pendingResult!!.state = FingerPrintState.ENROLLMENT_ERROR
                        (settingsView as FingerPrintSettingsFragment?)!!.onFingerPrintResult(pendingResult!!)
                    }
                }
                if (message.arg2 == 1060) {
                    // Deletion also accepts 25141 besides the enrollment codes, and other codes
                    // again report nothing.
                    val errorContainer: ErrorDataContainer =
                        AppSession.getInstance().getErrorContainer(message.arg2)
                    if (401 == errorContainer.httpStatusCode) {
                        pendingResult?.state = FingerPrintState.TIMEOUT_ERROR
                        pendingResult?.let { (settingsView as FingerPrintSettingsFragment?)?.onFingerPrintResult(it) }
                    } else if (errorContainer.errorCode == "25141" || errorContainer.errorCode == "26345"
                        || errorContainer.errorCode == "25140" || errorContainer.errorCode == "25105"
                    ) {
                        pendingResult?.state = FingerPrintState.UNENROLLMENT_ERROR
                        pendingResult?.let { (settingsView as FingerPrintSettingsFragment?)?.onFingerPrintResult(it) }
                    }
                }
            }
        }
        // Runs after every message, handled or not, so each request's listener hears only one
        // answer.
        sessionManager.removeListener(requestId)
    }

    /**
     * Start authentication
     *
     * @param fragment the fragment
     */
    fun startAuthentication(
        callback: FingerPrintCallback?,
        context: Context?,
        fragment: Fragment?
    ) {
        // Setting mode 2 makes handleResult pass results to the caller's callback instead of the
        // settings screen.
        if (enabled) {
            this.context = context
            this.callback = callback
            mode = 2
            val fp = FingerprintAuthenticator.getInstance()
            fp.callback = this
            fp.promptMode = mode
            // The cipher is set up from the IV saved as fp_iv during enrollment; the prompt is
            // shown only if this returns true.
            if (fp.initCipher(
                    fp.promptMode, Base64.decode(
                        PrefsStore.getString("fp_iv"),
                        Base64.DEFAULT
                    )
                )
            ) {
                fp.authenticate(
                    BiometricPrompt.CryptoObject(
                        fp.cipher!!
                    ), context, fragment
                )
            }
        }
    }

    /**
     * The interface Finger print view.
     */
    interface FingerPrintView

    /**
     * The interface Finger print callback.
     */
    interface FingerPrintCallback {
        /**
         * On state changed.
         *
         * @param result the result
         */
        fun onStateChanged(result: FingerPrintResult?)
    }

    /**
     * The interface finger print listener.
     */
    interface FingerPrintListener {
        /**
         * On result.
         *
         * @param result the result
         */
        fun onResult(result: Boolean?)
    }

    companion object {
        /**
         * Created lazily by getInstance and kept for the rest of the process.
         */
        private var instance: FingerPrintController? = null

        /**
         * Generates a random 64 byte key.
         *
         * @return the encoded key, or null on failure
         */
        @JvmStatic
        fun generateRandomKey(): String? {
            try {
                val random = SecureRandom()
                val bytes = ByteArray(64)
                random.nextBytes(bytes)
                return x0_2.o(bytes)
            } catch (e: Exception) {
                Utils.logException()
                return null
            }
        }

        /**
         * Walks the bank's whole list and keeps the last credential whose type matches this
         * device's. A null list or no match gives null, and the non-null cast throws if the
         * session has no such container.
         */
        @JvmStatic
        val alternateCredential: AlternateCredential?
            get() {
                val alternateCards = AppSession.getInstance().getDataContainer(
                    AlternateCredentialsDataContainer::class.java.name
                ) as AlternateCredentialsDataContainer
                var selectedCred: AlternateCredential? = null
                if (alternateCards.list != null) {
                    for (cred in alternateCards.list) {
                        if (cred.type == BiometricUtils.getAlternateCredentialType(
                                Utils.appContext
                            ).name
                        ) {
                            selectedCred = cred
                        }
                    }
                }
                return selectedCred
            }

        /**
         * Returns an instance of this class
         *
         * @return instance
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): FingerPrintController {
            // Synchronized, so concurrent first calls still create only one controller.
            if (instance == null) {
                instance = FingerPrintController()
            }
            return instance!!
        }

        /**
         * Signed out: a stored business or consumer bio id shows "in use", otherwise "off". Signed
         * in with username login: a bio id equal to x0_2.t() shows "on", a different one "in use",
         * and none "off". Fingerprint login shows "on". Any other mode returns the empty string.
         */
        @JvmStatic
        val statusMessage: String
            /**
             * Returns a status message based on if the device and state are
             * setup to use fingerprint
             *
             * @return status message
             */
            get() {
                var status = ""
                val loginType: String?
                if (!AppSession.getInstance().isSessionActive) {
                    status =
                        if (PrefsStore.containsKey("business_bio_id") || PrefsStore.containsKey(
                                "consumer_bio_id"
                            )
                        ) Utils.appContext.resources.getString(R.string.fingerprint_in_use) else Utils.appContext.resources.getString(
                            R.string.fingerprint_off
                        )
                } else {
                    loginType = PrefsStore.getStringOr(
                        LoginPreferenceKeys.getLoginModeKey(),
                        ""
                    )
                    if (loginType == "username_login") {
                        status =
                            if (PrefsStore.containsKey(LoginPreferenceKeys.getBioIdKey())) {
                                if (x0_2.t() == PrefsStore.getString(
                                        LoginPreferenceKeys.getBioIdKey()
                                    )
                                ) Utils.appContext.resources.getString(
                                    R.string.fingerprint_on
                                ) else Utils.appContext.resources.getString(R.string.fingerprint_in_use)
                            } else Utils.appContext.resources.getString(R.string.fingerprint_off)
                    } else if (loginType == "fingerprint_login") {
                        status =
                            Utils.appContext.resources.getString(R.string.fingerprint_on)
                    }
                }
                return status
            }

        /**
         * Returns fingerprint hardware detection status
         *
         * @return if fingerprint hardware is detected
         */
        @JvmStatic
        val isHardwareDetected: Boolean
            get() {
                // Returns false when the authenticator has no fingerprint manager.
                val mgr = FingerprintAuthenticator.getInstance().fingerprintManager
                return mgr?.isHardwareDetected ?: false
            }

        /**
         * Cancel authentication.
         */
        @JvmStatic
        fun cancelAuthentication() {
            // The signal is dropped after cancelling, so a second call does nothing.
            val fa = FingerprintAuthenticator.getInstance()
            val currentSignal = fa.cancellationSignal
            if (currentSignal != null) {
                currentSignal.cancel()
                fa.cancellationSignal = null
            }
        }

        @JvmStatic
        val isFeatureEnabled: Boolean
            /**
             * Returns if the fingerprint feature is enabled in the resources
             *
             * @return the is fingerprint
             */
            get() = try {
                // Any Throwable while reading the flag, such as a missing resource, counts as
                // disabled.
                Utils.getBool(R.bool.fingerprint_enabled)
            } catch (t: Throwable) {
                false
            }

        /**
         * Uses the same comparison that statusMessage applies for username login.
         */
        @JvmStatic
        val isLoginMatch: Boolean
            /**
             * Login match.
             *
             * @return the boolean
             */
            get() = x0_2.t() == PrefsStore.getString(
                LoginPreferenceKeys.getBioIdKey()
            )

        /**
         * Shows the biometric login prompt when it is due.
         *
         * @param context the context
         * @return whether the prompt was due
         */
        @JvmStatic
        fun showPrompt(context: Context?, listener: FingerPrintListener?): Boolean {
            var ret = false
            // Nothing is shown and false is returned unless the device is eligible. The prompt is
            // due on a new install or upgrade that never stored FP_LOGIN_PROMPT, or when the bank
            // marks the alternate credential INACTIVE, which first wipes the local biometric data.
            if (BiometricUtils.isBiometricLoginEligible(Utils.appContext)) {
                var showPrompt = false
                if (isNewInstallOrUpgrade && !PrefsStore.containsKey(
                        "FP_LOGIN_PROMPT"
                    )
                ) {
                    showPrompt = true
                }
                if (!showPrompt) {
                    // check the alternate credential for an inactive status
                    val pstype: ProfileStatus.ProfileStatusType =
                        ProfileStatus.ProfileStatusType.ALTERNATE_CREDENTIAL
                    // With no configuration the list is empty, so status and reason stay null and
                    // the INACTIVE branch is skipped.
                    val config1 =
                        ViewFinder.getConfig(ProfileStatusConfiguration::class.java) as ProfileStatusConfiguration?
                    val statuses = if (config1 != null) config1.profileStatuses else ArrayList<ProfileStatus>()
                    var status: ProfileStatus? = null
                    for (profileStatus in statuses) {
                        if (pstype == profileStatus.type) {
                            status = profileStatus
                            break
                        }
                    }
                    val reason: String? = status?.status?.reason
                    if ("INACTIVE".equals(reason, ignoreCase = true)) {
                        getInstance()
                        clearBiometricPrefs()
                        showPrompt = true
                    } else {
                        // Example: on an upgrade with FP_LOGIN_PROMPT 1 and a date 31 days away,
                        // numDays is 31 and the prompt repeats, storing 2. At exactly 30 days, or
                        // with any other value, numDays is 30 or 0 and no prompt is shown.
                        // Math.abs also counts dates in the future.
                        var prompt = false
                        if (isNewInstallOrUpgrade) {
                            var numDays = 0
                            if (PrefsStore.getInt("FP_LOGIN_PROMPT") == 1) {
                                val cal = Calendar.getInstance().timeInMillis
                                val lastCal = PrefsStore.getLong(
                                    "FP_LOGIN_PROMPT_DATE"
                                )
                                numDays =
                                    (Math.abs(cal - lastCal) / DateUtils.DAY_IN_MILLIS).toInt()
                            }
                            prompt = numDays > 30
                        }
                        if (prompt) {
                            showPrompt = true
                            PrefsStore.putInt(
                                2,
                                "FP_LOGIN_PROMPT"
                            )
                        }
                    }
                }
                if (showPrompt) {
                    if (BiometricUtils.isFaceIdAvailable(Utils.appContext)) AnalyticsTracker.trackState(
                        IfsAppState.TRACK_FACE_UNLOCK_PROMPT
                    ) else AnalyticsTracker.trackState(IfsAppState.TRACK_FINGERPRINT_ID_PROMPT)
                    // A dialog that is already showing is left alone, but the method still returns
                    // true.
                    if (BiometricUtils.biometricDialog == null || !BiometricUtils.biometricDialog!!
                            .isShowing
                    ) {
                        // The title and message both use the device's unlock label. The positive
                        // and neutral buttons report to listener with codes 2 and 1, and the
                        // negative button uses PromptDeclineListener.
                        BiometricUtils.biometricDialog =
                            AlertDialog.Builder(context)
                                .setTitle(
                                    Utils.getFormattedString(
                                        R.string.biometric_prompt_dialog_title,
                                        *arrayOf<Any?>(
                                            BiometricUtils.getUnlockLabel(
                                                Utils.appContext
                                            )
                                        )
                                    )
                                )
                                .setMessage(
                                    Utils.getFormattedString(
                                        R.string.fingerprint_prompt_dialog_message,
                                        *arrayOf<Any?>(
                                            BiometricUtils.getUnlockLabel(
                                                Utils.appContext
                                            )
                                        )
                                    )
                                )
                                .setPositiveButton(
                                    R.string.fingerprint_prompt_dialog_positive_btn_text,
                                    PositiveClickListener(
                                        listener,
                                        2
                                    )
                                )
                                .setNeutralButton(
                                    R.string.fingerprint_prompt_dialog_neutral_btn_text,
                                    PromptClickListener(
                                        listener,
                                        1
                                    )
                                )
                                .setNegativeButton(
                                    R.string.fingerprint_prompt_dialog_negative_btn_text,
                                    PromptDeclineListener()
                                ).create()
                        // Back presses and outside touches cannot dismiss the dialog, so the user
                        // has to pick a button.
                        BiometricUtils.biometricDialog!!.setCancelable(false)
                        BiometricUtils.biometricDialog!!
                            .setCanceledOnTouchOutside(false)
                        BiometricUtils.biometricDialog?.show()
                    }
                }
                ret = showPrompt
            }
            return ret
        }

        /**
         * True only when app_state is stored and equals either the new-install or the upgrade
         * state name.
         */
        @JvmStatic
        val isNewInstallOrUpgrade: Boolean
            get() = (PrefsStore.containsKey(
                "app_state"
            )
                    && PrefsStore.getString(
                "app_state"
            ) == AppLaunchState.APP_NEW_INSTALL.stateName
                    || PrefsStore.containsKey("app_state") && PrefsStore.getString(
                "app_state"
            ) == AppLaunchState.APP_UPGRADE.stateName)

        /**
         * Clear fingerprint pref.
         */
        @JvmStatic
        fun clearBiometricPrefs() {
            // Signed in, a credential still registered at the bank is deleted there too; the
            // answer clears again, with nothing left to delete.
            val credentialId = BiometricUtils.getAlternateCredentialId()
            if (credentialId != null && AppSession.getInstance().isSessionActive) getInstance().unenrollCredential(credentialId)
            // The vault and bio ids are cleared and both login types are reset whether or not a
            // deletion request was sent.
            ServiceLocator.get(SecureStore::class.java).clear()
            PrefsStore.removeKey("business_bio_id")
            PrefsStore.removeKey("consumer_bio_id")
            PrefsStore.putString(
                LoginPreferenceKeys.getLoginTypeKey(true),
                "username_login"
            )
            PrefsStore.putString(
                LoginPreferenceKeys.getLoginTypeKey(false),
                "username_login"
            )
        }
    }
}
