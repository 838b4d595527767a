package biometric;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import callbacks.BiometricCallback;

/**
 * Hands the results of a BiometricPrompt on to a {@link BiometricCallback}. A lockout is sent as
 * 105 and a prompt cancelled by the system (the window lost focus) as 106; every other error code
 * of the prompt is passed through unchanged. A single rejected read keeps the prompt open and is
 * not reported.
 */
public final class BiometricCallbackAdapter extends BiometricPrompt.AuthenticationCallback {

    public final BiometricCallback callback;

    public BiometricCallbackAdapter(BiometricCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        int code = errorCode;
        if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
            code = 105;
        } else if (errorCode == BiometricPrompt.ERROR_CANCELED) {
            code = 106;
        }
        callback.onBiometricError(code, errString);
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        callback.onBiometricSuccess();
    }
}
