/*
 * Prepares an AES/CBC cipher from the Android keystore key stored as "my_fp_key" and starts the
 * biometric prompt, through one shared instance from getInstance. The constructor fetches the
 * FingerprintManager and the AndroidKeyStore once. initCipher rebuilds cipher on each call in
 * encrypt or decrypt mode, and authenticate shows the prompt with this object as the listener.
 * Key, cipher and prompt-start failures are reported as FingerPrintResult states sent to callback,
 * so callback has to be assigned first; because the instance is shared, the last callback set
 * receives every result.
 */
package app.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import biometric.login.BiometricAuthListener;

import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import com.banking.bankinglibrary.fingerprint.FingerPrintState;
import com.banking.bankinglibrary.utils.Utils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback implements BiometricAuthListener {

    public static FingerprintAuthenticator instance;

    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public FingerprintManager fingerprintManager;
    public CancellationSignal cancellationSignal;
    public Cipher cipher;
    public FingerprintCallback callback;
    public String keyAlias;
    public int promptMode;

    public FingerprintAuthenticator() {
        try {
            // If any step throws, Utils.handleException runs and fields not yet assigned stay
            // null; with keyStore null, initCipher ends in its generic catch and returns false.
            fingerprintManager = Utils.appContext.getSystemService(FingerprintManager.class);
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyguardManager keyguardManager = Utils.appContext.getSystemService(KeyguardManager.class);
        } catch (KeyStoreException e) {
            e.getMessage();
            Utils.handleException();
        } catch (Exception e) {
            e.getMessage();
            Utils.handleException();
        }
    }

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot each
     * construct one.
     */
    public static synchronized FingerprintAuthenticator getInstance() {
        if (instance == null) {
            instance = new FingerprintAuthenticator();
        }
        return instance;
    }

    /**
     * Check if at least one fingerprint is enrolled
     *
     * @return true if at least one fingerprint is enrolled, false otherwise
     */
    public final boolean isFingerprintEnrolled() {
        FingerprintManager manager = fingerprintManager;
        // A device with no FingerprintManager service reports false instead of throwing.
        return manager != null ? manager.hasEnrolledFingerprints() : false;
    }

    /**
     * Returns true only when the cipher was initialised with the key stored under "my_fp_key".
     * Keystore and cipher errors, including a permanently invalidated key, are reported to
     * callback as AUTHENTICATION_KEY_INVALIDATED, so callback must be set first.
     * Any other failure goes to Utils.handleException.
     */
    public final boolean initCipher(int promptMode, byte[] iv) {
        try {
            // A new Cipher on each call, so no earlier mode or IV carries over.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // The AndroidKeyStore has to be loaded, with a null parameter, before getKey can read
            // its entries.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("my_fp_key", null);
            // Encrypt mode supplies no IV, so the provider picks a random one that the caller must
            // read from cipher.getIV() and keep. Every other mode takes the IV branch and needs
            // that same IV back through iv; a null iv throws NullPointerException, which only the
            // generic catch handles.
            if (promptMode == Cipher.ENCRYPT_MODE) {
                cipher.init(promptMode, key);
            } else {
                cipher.init(promptMode, key, new IvParameterSpec(iv));
            }
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            callback.handleResult(new FingerPrintResult(null, null, null, FingerPrintState.AUTHENTICATION_KEY_INVALIDATED, null, -1));
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            callback.handleResult(new FingerPrintResult(null, null, null, FingerPrintState.AUTHENTICATION_KEY_INVALIDATED, null, -1));
        } catch (Exception e) {
            e.getMessage();
            Utils.handleException();
        }
        return false;
    }

    public interface FingerprintCallback {
        void handleResult(FingerPrintResult result);
    }

    /**
     * Does nothing unless BiometricUtils.INSTANCE.isBiometricAvailable(context) is true. Each call gets a fresh
     * CancellationSignal, and argument or state errors from starting the prompt are reported as
     * SYSTEM_ERROR.
     */
    public final void authenticate(BiometricPrompt.CryptoObject crypto, Context context, Fragment fragment) {
        // When biometrics are unavailable nothing is sent to callback, so the caller gets no
        // result at all.
        if (BiometricUtils.INSTANCE.isBiometricAvailable(context)) {
            cancellationSignal = new CancellationSignal();
                try {
                    // Passing this as the listener routes prompt outcomes back through this
                    // object's BiometricAuthListener methods.
                    BiometricUtils.INSTANCE.showBiometricPrompt(context, this, fragment, crypto);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    callback.handleResult(new FingerPrintResult(null, null, null, FingerPrintState.SYSTEM_ERROR, null, -1));
                }
        }
    }

}
