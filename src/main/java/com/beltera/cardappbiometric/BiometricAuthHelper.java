/*
 * Wraps the AndroidX biometric library so callers can check whether weak-class biometrics and a
 * fingerprint or biometric system feature are present, and can run a prompt bound to a cipher from
 * CipherHelper. A Builder carries the activity and prompt texts into the constructor, which also
 * creates the CipherHelper and BiometricManager that every method shares. authenticate checks the
 * texts, then the BiometricManager status, builds a CryptoObject from a new cipher and shows the
 * prompt. Results reach the caller's BiometricCallback through a BiometricCallbackAdapter wrapped
 * around it. The query methods reuse the same status check and feature test without showing any
 * UI.
 */
package com.beltera.cardappbiometric;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.view.StringDecoder;
import androidx.fragment.app.FragmentActivity;

import java.security.InvalidKeyException;

import javax.crypto.Cipher;

import com.beltera.mcs.R;

import callbacks.BiometricCallback;
import biometric.BiometricCallbackAdapter;
import biometric.CipherHelper;

/**
 * This class handle all kind of operation of Biometric.Authentication using fingerprint and Encrypt/Decrypt api's
 */
public final class BiometricAuthHelper {
    public final String title;
    public final String subtitle;
    public final String negativeButtonText;
    public final FragmentActivity activity;
    public final CipherHelper cipherHelper;
    public final BiometricManager biometricManager;

    /**
     * Every field is copied once here, so the Builder's title, subtitle and negative button text
     * must be assigned before this constructor runs; later changes to the builder are not seen.
     */
    public BiometricAuthHelper(Builder builder) {
        activity = builder.activity;
        title = builder.title;
        subtitle = builder.subtitle;
        negativeButtonText = builder.negativeButtonText;
        cipherHelper = new CipherHelper();
        biometricManager = BiometricManager.from(activity);
        activity.getSharedPreferences(StringDecoder.decode(5, "gohel~yen^}uwwaq{ur"), Context.MODE_PRIVATE);
    }

    /**
     * Authentication start here.
     *
     * @param biometricCallback callback that receives authentication results and errors.
     */
    public final void authenticate(BiometricCallback biometricCallback) {
        // isProceed gates the device check, so at most one text error is reported, both with code
        // 100; an empty title wins over an empty negative button text. PromptInfo.Builder.build
        // throws when either text is empty and device credentials are not allowed, so these checks
        // report that case through the callback instead.
        boolean isProceed = true;
        if (TextUtils.isEmpty(title)) {
            biometricCallback.onBiometricError(100, activity.getString(R.string.title_error));
            isProceed = false;
        } else if (TextUtils.isEmpty(negativeButtonText)) {
            biometricCallback.onBiometricError(100, activity.getString(R.string.negative_btn_error));
            isProceed = false;
        }

        if (isProceed) {
            final int errorCode = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
            boolean canAuthenticate = false;

            // Only three failure statuses are reported, as codes 102, 103 and 104; any other
            // status from canAuthenticate leaves canAuthenticate false and ends the call with no
            // callback.
            if (errorCode == BiometricManager.BIOMETRIC_SUCCESS) {
                // Authentication devices found and enabled. You can present the UI
                canAuthenticate = true;
            } else if (errorCode == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
                biometricCallback.onBiometricError(102, activity.getString(R.string.biometric_error_hw_unavailable));
            } else if (errorCode == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                biometricCallback.onBiometricError(103, activity.getString(R.string.biometric_error_none_enrolled));
            } else if (errorCode == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
                biometricCallback.onBiometricError(104, activity.getString(R.string.biometric_error_no_hardware));
            }

            if (canAuthenticate) {
                // create callback
                final BiometricCallbackAdapter newBiometricCallback = new BiometricCallbackAdapter(biometricCallback);

                // The prompt is built only after the status check passes; setDescription is given
                // null, so only the title and subtitle appear above the negative button.
                BiometricPrompt.PromptInfo promptInfo =
                        new BiometricPrompt.PromptInfo.Builder()
                                .setTitle(title)
                                .setDescription(null)
                                .setSubtitle(subtitle)
                                .setNegativeButtonText(negativeButtonText)
                                .build();

                // encryptCollectedData is fixed to true, so secreteText is always true and
                // createCipher always receives true, the same argument canUseCryptoKey passes.
                final boolean encryptCollectedData = true;
                final boolean secreteText = encryptCollectedData == true;

                try {
                    final Cipher mCipher = cipherHelper.createCipher(secreteText);
                    // A null cipher ends the call with no prompt and no error callback.
                    if (mCipher == null) {
                        return;
                    }

                    // Wrapping the cipher in a CryptoObject ties it to this authentication, so the
                    // library returns it in the success result once the user passes.
                    final BiometricPrompt.CryptoObject mCryptoObject =
                            new BiometricPrompt.CryptoObject(mCipher);


                    // Passing the main executor means the wrapped callback runs on the activity's
                    // main thread.
                    final BiometricPrompt biometricPrompt = new BiometricPrompt(activity,
                            ContextCompat.getMainExecutor(activity),
                            newBiometricCallback);

                    // Displays the "log in" prompt.
                    biometricPrompt.authenticate(promptInfo, mCryptoObject);

                } catch (InvalidKeyException e) {
                    // An InvalidKeyException from createCipher is reported as code 108 before any
                    // prompt is created.
                    biometricCallback.onBiometricError(108, activity.getString(R.string.biometric_error_key_invalidated));
                }
            }
        }
    }

    /**
     * @return boolean is fingerprint is enrolled.
     */
    public final boolean isBiometricEnrolled() {
        // True only when canAuthenticate returns BIOMETRIC_SUCCESS for weak biometrics and a
        // feature is declared; hardware with nothing enrolled gives BIOMETRIC_ERROR_NONE_ENROLLED
        // and so false.
        return (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) && hasFingerprintFeature();
    }

    /**
     * @return boolean is fingerprint is available or enrollable.
     */
    public final boolean isBiometricAvailableOrEnrollable() {
        // Every status except BIOMETRIC_ERROR_NO_HARDWARE counts, so BIOMETRIC_ERROR_NONE_ENROLLED
        // or BIOMETRIC_ERROR_HW_UNAVAILABLE still return true when the feature check passes.
        return (
                (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) &&
                        hasFingerprintFeature()
        );
    }


    /**
     * @return boolean whether the device declares a fingerprint or biometric feature.
     */
    public final boolean hasFingerprintFeature() {
        Context mContext = activity;
        // This first system feature is checked on every API level.
        boolean hasFingerprintPermission = mContext.getPackageManager().hasSystemFeature(StringDecoder.decode(4, "ekbug`n%dl|kgp`v:s\u007fy\u007f|hkntpk"));
        boolean hasBiometricPermission = false;
        // The second feature is queried only from API 29 (Q) upward; below that
        // hasBiometricPermission stays false and the result rests on the first check alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasBiometricPermission = mContext.getPackageManager().hasSystemFeature(StringDecoder.decode(91, ":29,0)%l+%7\"0);/e.$!\"5% :7&x19:?"));
        }
        return hasFingerprintPermission || hasBiometricPermission;
    }

    /**
     * @return boolean is canUseCryptoKey is true.
     */
    public final boolean canUseCryptoKey() {
        // Same gate as isBiometricEnrolled, followed by a trial cipher made with the argument
        // authenticate uses; the cipher is discarded and only whether it was non-null matters.
        final int biometricManagerResult = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        if (
                biometricManagerResult == BiometricManager.BIOMETRIC_SUCCESS &&
                        hasFingerprintFeature()
        ) {
            boolean result = false;
            final boolean encryptCollectedData = true;
            final boolean secreteText = encryptCollectedData == true;

            try {
                if (cipherHelper.createCipher(secreteText) != null) {
                    result = true;
                }
            } catch (InvalidKeyException e) {
                // An InvalidKeyException turns into false here instead of propagating to the
                // caller.
                result = false;
            }

            return result;
        }

        return false;
    }

    /**
     * Builder class for {@link BiometricAuthHelper}
     */
    public static final class Builder {

        /**
         * activity is fixed at construction; the three text fields are public and mutable and are
         * assigned by callers before the builder is passed to the BiometricAuthHelper constructor.
         */
        public final FragmentActivity activity;
        public String title;
        public String subtitle;
        public String negativeButtonText;

        /**
         * Initializing Builder.
         *
         * @param activity context.
         */
        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

    }
}
