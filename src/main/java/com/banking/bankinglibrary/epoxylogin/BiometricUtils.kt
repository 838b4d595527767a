/*
 * Decides which biometric login the device can offer and runs the system biometric prompt for the
 * login screens. Most checks combine BiometricManager's strong-biometric status with
 * FingerPrintController's feature and hardware flags, and getBiometricType folds these into one
 * BiometricType. The title, label, Face ID and credential-type helpers all derive from that type.
 * showBiometricPrompt builds the prompt from that type and the hosting fragment, and routes
 * results through FingerprintAuthCallback to the given listener. getAlternateCredentialId reads a
 * credential id from the secure store only after the stored UUID hash verifies against the device
 * key.
 */
package com.banking.bankinglibrary.epoxylogin

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import app.banking.helpers.LoginPreferenceKeys
import app.banking.helpers.ConfigurationProvider
import androidx.fragment.app.Fragment
import app.banking.helpers.PrefsStore
import androidx.core.content.ContextCompat
import securestore.SecureStore
import locator.ServiceLocator
import biometric.login.BiometricAuthListener
import biometric.login.FingerprintAuthCallback
import biometric.login.FingerprintLoginFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.LoginFragment
import com.banking.bankinglibrary.model.JSON.LocalizationLabel
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration
import com.banking.bankinglibrary.model.datacontainer.authentication.APXAuthentication
import com.banking.bankinglibrary.utils.Utils
import events.AppSession
import app.fingerprint.FingerPrintController
import logging.AppLogger

object BiometricUtils {
    var biometricEnabled = false
    var biometricDialog: AlertDialog? = null

    /**
     * True only when BiometricManager reports BIOMETRIC_SUCCESS for BIOMETRIC_STRONG; any other
     * status, such as none enrolled or no hardware, gives false.
     */
    fun isBiometricAvailable(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        val canAuthenticate =
            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        return canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * BiometricFaceID means strong biometrics are usable while FingerPrintController reports no
     * fingerprint hardware; no face sensor is checked.
     */
    enum class BiometricType {
        BiometricFaceID, BiometricFingerprint, NoBiometrics
    }

    /**
     * Returns NoBiometrics whenever FingerPrintController's feature flag is off, whatever the
     * device state. With the flag on, usable biometrics plus detected fingerprint hardware gives
     * BiometricFingerprint, and usable biometrics without it gives BiometricFaceID. Example: flag
     * on, hardware false, status success gives BiometricFaceID.
     */
    fun getBiometricType(context: Context): BiometricType {
        if (FingerPrintController.isFeatureEnabled) {
            if (FingerPrintController.isFeatureEnabled &&
                FingerPrintController.isHardwareDetected &&
                isBiometricAvailable(context)
            ) {
                return BiometricType.BiometricFingerprint
            } else if (isBiometricAvailable(context)) {
                return BiometricType.BiometricFaceID
            }
        }
        return BiometricType.NoBiometrics
    }

    fun getCanAuthenticateStatus(context: Context): Int {
        val biometricManager: BiometricManager
        biometricManager = BiometricManager.from(context)
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }

    @JvmStatic
    fun getUnlockLabel(context: Context): String? {
        return if (getCanAuthenticateStatus(context) == BiometricManager.BIOMETRIC_SUCCESS) {
            getBiometricTitle(context)
        } else if (FingerPrintController.isHardwareDetected) {
            "Fingerprint Unlock"
        } else {
            "Face Unlock"
        }
    }

    @JvmStatic
    fun getBiometricTitle(context: Context): String? {
        var title = ""
        when (getBiometricType(context)) {
            BiometricType.BiometricFaceID -> title = context.resources.getString(R.string.face_id_title)
            BiometricType.BiometricFingerprint -> title =
                context.resources.getString(R.string.finger_print_title)
            BiometricType.NoBiometrics -> title = ""
        }
        return title
    }

    /**
     * Get Available AlternateCredentialType by checking available biometric method.
     */
    @JvmStatic
    fun getAlternateCredentialType(context: Context): APXAuthentication.AlternateCredentialType {
        var credentialType = APXAuthentication.AlternateCredentialType.FACE_ID
        if (isFaceIdAvailable(context)) {
            credentialType = APXAuthentication.AlternateCredentialType.FACE_ID
        } else {
            credentialType = APXAuthentication.AlternateCredentialType.ANDROID_FINGERPRINT
        }
        return credentialType
    }

    /**
     * This method returns the credential ID stored in
     * the secureStore.
     *
     * @return Returns null if an alternate credential is not available
     * (not stored in secureStore) or a credential ID is if an
     * alternate credential is available.
     */
    @JvmStatic
    fun getAlternateCredentialId(): String? {
        var credentialId: String? = null
        var loginIdentity: String? = null
        val secureStore = ServiceLocator.get(SecureStore::class.java)

        // Check if there is a credential.
        val storedUUIDHash = PrefsStore.getString(LoginPreferenceKeys.getUuidHashKey())
        // A credential is read only when a UUID hash is stored and secureStore.verify accepts it
        // against the stored device key.
        if (!TextUtils.isEmpty(storedUUIDHash)) {
            loginIdentity = PrefsStore.getString(LoginPreferenceKeys.getDeviceKeyKey())
            if (secureStore.verify(loginIdentity, storedUUIDHash)) {
                // Business and regular sessions keep separate credential ids, so the key follows
                // AppSession's isBusiness flag.
                val keyAlternateCredentialID = if (AppSession.getInstance()
                        .isBusiness
                ) "AlternateBusinessCredentialId" else "AlternateCredentialId"
                credentialId = ServiceLocator.get(
                    SecureStore::class.java
                ).get(keyAlternateCredentialID)
            } else if (secureStore.hasEntries()) {
                secureStore.clear()
            }
        } else if (secureStore.hasEntries()) {
            secureStore.clear()
        }
        return credentialId
    }

    /**
     * True when the institution turned off the warning shown for a third-party keyboard on the
     * login screen.
     */
    fun isKeyboardCheckDisabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.keyboard_check_disabled)
    }

    /**
     * Delegates to getBiometricType, so it is false whenever the FingerPrintController feature
     * flag is off.
     */
    fun isFaceIdAvailable(context: Context): Boolean {
        return getBiometricType(context) == BiometricType.BiometricFaceID
    }

    /**
     * Only logs when isBiometricAvailable is false. Otherwise it binds a BiometricPrompt to the
     * fragment, delivers callbacks on the main executor, and starts authentication with the given
     * crypto object.
     */
    fun showBiometricPrompt(
        context: Context, listener: BiometricAuthListener,
        thisModelsLoginFragment: Fragment,
        cryptoObject: BiometricPrompt.CryptoObject?
    ) {
        val biometricManager = BiometricManager.from(context)
        if (isBiometricAvailable(context)) {
            var title: String?
            val executor = ContextCompat.getMainExecutor(context)
            // this will give us result of AUTHENTICATION
            val biometricPrompt =
                BiometricPrompt(
                    thisModelsLoginFragment,
                    executor,
                    FingerprintAuthCallback(listener)
                )
            // creating a variable for our promptInfo
            // BIOMETRIC DIALOG
            val biometricType = getBiometricType(context)
            val biometricPromptInfo = BiometricPrompt.PromptInfo.Builder()
            biometricPromptInfo.setConfirmationRequired(false)


            /***** setting title*/
            if (thisModelsLoginFragment !is FingerprintLoginFragment && thisModelsLoginFragment !is LoginFragment) {
                if (biometricType == BiometricType.BiometricFingerprint) {
                    title = Utils.getStringForId(R.string.fingerprint_enroll_prompt_title)
                } else {
                    title = Utils.getStringForId(R.string.faceid_enroll_prompt_title)
                }
            } else {
                title = thisModelsLoginFragment.resources
                    .getString(R.string.fingerprint_dialog_login_title)
                // When localized labels are enabled, a non-empty label for the default locale
                // replaces the login title. A missing configuration, map or label keeps the
                // resource title.
                if (Utils.isLocalizedLabelEnabled()) {
                    val loginPageConfiguration = ConfigurationProvider.getConfiguration(
                        LoginPageConfiguration::class.java
                    )
                    val loginButtonLabelsMap: LocalizationLabel? =
                        loginPageConfiguration?.loginButtonLabelsMap
                    val localButtonLabelHeader: String? =
                        loginButtonLabelsMap?.getStringForLocale(java.util.Locale.getDefault())
                    if (!Utils.isNullOrEmpty(localButtonLabelHeader)) {
                        title = localButtonLabelHeader
                    }
                }
            }
            biometricPromptInfo.setTitle(title.toString())
            // A prompt that allows only biometric authenticators needs negative button text before
            // it can be built.
            biometricPromptInfo.setNegativeButtonText(
                Utils.getStringForId(R.string.biometrics_prompt_negative_button)
            )
            biometricPrompt.authenticate(
                biometricPromptInfo.build(),
                cryptoObject!!
            )
        } else {
            AppLogger.log("Could not authenticate.")
        }
    }

    /**
     * True if biometrics are available and fingerprint login is set for exactly one of the
     * regular and business login types.
     */
    fun isFingerprintLoginSwitched(context: Context): Boolean {
        val isRegularFingerPrintLogin = "fingerprint_login" == PrefsStore.getStringOr(
            LoginPreferenceKeys.getLoginTypeKey(false), null
        )
        val isBusinessFingerPrintLogin = "fingerprint_login" == PrefsStore.getStringOr(
            LoginPreferenceKeys.getLoginTypeKey(true), null
        )
        // Infix xor binds tighter than &&, so this is available && (regular xor business).
        // Example: both types set to fingerprint gives false even with biometrics available.
        return isBiometricAvailable(context) && isRegularFingerPrintLogin xor isBusinessFingerPrintLogin
    }

    @JvmStatic
    fun isBiometricLoginEligible(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        val canAuthenticateStatus = getCanAuthenticateStatus(context)
        // eligible when biometrics succeed or only enrollment is missing
        return if (canAuthenticateStatus == BiometricManager.BIOMETRIC_SUCCESS ||
            getCanAuthenticateStatus(
                context
            ) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
        ) {
            if (FingerPrintController.isFeatureEnabled) {
                if (Utils.isLocalizedLabelEnabled()) {
                    true
                } else if (FingerPrintController.isHardwareDetected) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
    }
}
