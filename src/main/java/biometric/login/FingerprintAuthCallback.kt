/*
 * Passes BiometricPrompt results on to the fingerprint controller. Each callback casts the
 * listener to FingerprintAuthenticator, takes its callback as a FingerPrintController and sends it
 * a FingerPrintResult carrying a FingerPrintState. On success, the cipher unlocked by the prompt
 * is stored on the authenticator and any pending cancellation signal is cancelled and cleared. The
 * authenticator's promptMode then selects the work: mode 1 encrypts and returns Base64 ciphertext
 * plus IV, and mode 2 decrypts a Base64 value read from PrefsStore and returns the plaintext. Any
 * exception during that work is reported as SYSTEM_ERROR.
 */
package biometric.login

import android.util.Base64

import androidx.biometric.BiometricPrompt

import app.banking.helpers.PrefsStore
import app.fingerprint.FingerPrintController
import app.fingerprint.FingerPrintResult
import app.fingerprint.FingerprintAuthenticator
import logging.AppLogger

import com.banking.bankinglibrary.fingerprint.FingerPrintState

import javax.crypto.spec.IvParameterSpec

/**
 * The listener must be a FingerprintAuthenticator whose callback is a FingerPrintController; any
 * other type makes the casts in each method throw ClassCastException.
 */
class FingerprintAuthCallback(val listener: BiometricAuthListener) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errCode: Int, errString: CharSequence) {
        AppLogger.LogRecorder.log(
            "errCode is $errCode and errString is: $errString"
        )

        // The platform error code and text are passed on unchanged, so receivers such as the login
        // fragment can branch on the code.
        val callback = (listener as FingerprintAuthenticator).callback
        (callback as FingerPrintController).handleResult(
            FingerPrintResult(
                null,
                null,
                null,
                FingerPrintState.AUTHENTICATION_ERROR,
                errString.toString(), errCode
            )
        )
    }

    override fun onAuthenticationFailed() {
        AppLogger.LogRecorder.log("User biometric rejected")

        // A rejected biometric carries no message, and its code is -1, the same value the success
        // paths use.
        val callback = (listener as FingerprintAuthenticator).callback
        (callback as FingerPrintController).handleResult(
            FingerPrintResult(
                null, null, null,
                FingerPrintState.AUTHENTICATION_FAILED,
                null, -1
            )
        )
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        AppLogger.LogRecorder.log("Authentication was successful")

        val authenticator = listener as FingerprintAuthenticator
        // The !! requires the prompt to have been started with a CryptoObject; without one this
        // throws before the try block, so no SYSTEM_ERROR is reported.
        authenticator.cipher = result.cryptoObject!!.cipher
        // The signal is cleared after cancelling so a later success does not cancel it twice.
        if (authenticator.cancellationSignal != null) {
            authenticator.cancellationSignal!!.cancel()
            authenticator.cancellationSignal = null
        }

        try {
            var cipherText: String
            var ivText: String
            val mode = authenticator.promptMode
            // A promptMode other than 1 or 2 matches no branch, and the controller receives no
            // result.
            when (mode) {
                1 -> {
                    val userpass = authenticator.keyAlias.toByteArray()
                    val encrypted = authenticator.cipher.doFinal(userpass)
                    // The IV is read from the cipher after doFinal and returned Base64-encoded
                    // next to the ciphertext, because decrypting that ciphertext later needs the
                    // same IV.
                    val spec = authenticator.cipher.parameters
                        .getParameterSpec(IvParameterSpec::class.java)

                    val iv = spec.iv

                    cipherText = Base64.encodeToString(encrypted, Base64.DEFAULT)
                    ivText = Base64.encodeToString(iv, Base64.DEFAULT)
                    (authenticator.callback as FingerPrintController).handleResult(
                        FingerPrintResult(
                            cipherText,
                            null,
                            ivText,
                            FingerPrintState.AUTHENTICATION_PARTIAL_SUCCESS,
                            null, -1
                        )
                    )
                }

                2 -> {
                    // If the stored value is not valid Base64 or does not decrypt with this
                    // cipher, the exception goes to the catch below and is reported as
                    // SYSTEM_ERROR.
                    val encryptedValue = PrefsStore.getString("fp_en")
                    val decrypted =
                        authenticator.cipher.doFinal(Base64.decode(encryptedValue, Base64.DEFAULT))

                    (authenticator.callback as FingerPrintController).handleResult(
                        FingerPrintResult(
                            null,
                            String(decrypted),
                            null,
                            FingerPrintState.VERIFICATION_SUCCESS,
                            null, -1
                        )
                    )
                }
            }
        } catch (e: Exception) {
            (authenticator.callback as FingerPrintController).handleResult(
                FingerPrintResult(
                    null, null, null,
                    FingerPrintState.SYSTEM_ERROR,
                    null, -1
                )
            )
        }
    }
}
