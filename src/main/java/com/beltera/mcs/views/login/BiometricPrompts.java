package com.beltera.mcs.views.login;

import androidx.fragment.app.FragmentActivity;

import com.beltera.cardappbiometric.BiometricAuthHelper;
import com.beltera.mcs.R;

/**
 * The biometric prompt of the card sign-in screens (sign-in, passcode, fingerprint sign-in): its
 * title names the device's biometric, its button goes back to the passcode or password.
 */
public final class BiometricPrompts {

    private BiometricPrompts() {
    }

    public static BiometricAuthHelper forScreen(FragmentActivity activity, String biometricName) {
        BiometricAuthHelper.Builder builder = new BiometricAuthHelper.Builder(activity);
        builder.title = activity.getString(R.string.biometric_prompt_dialog_title, biometricName);
        builder.negativeButtonText = activity.getString(R.string.biometrics_prompt_negative_button);
        return new BiometricAuthHelper(builder);
    }
}
