package com.beltera.mcs.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricManager;

import com.beltera.mcs.R;
import com.beltera.mcs.model.MCSUserModel;

/**
 * The card app's fingerprint sign-in setting: a switch turns signing in with the fingerprint on
 * or off. Turned off, the fingerprint data of the user is forgotten; a device without an enrolled
 * fingerprint can't turn it on (the user is told so).
 */
public class FingerPrintSettingActivity extends BaseActivity {

    private SwitchCompat fingerprintSwitch;

    @Override
    public void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentLayout(inflater.inflate(R.layout.layout_card_fingerprint_setting, null));
        setupTitleBar(true, false, false, getString(R.string.app_fingerprint_text));

        fingerprintSwitch = findViewById(R.id.card_fingerprint_switch);
        fingerprintSwitch.setChecked(MCSUserModel.getSharedInstance(this).isFingerprintOptionEnabled());
        fingerprintSwitch.setOnCheckedChangeListener(new RoutedCheckedChangeListener(this, 0));
        fingerprintSwitch.setOnTouchListener(new FingerPrintTouchListener(this, 1));
    }

    private boolean isFingerprintEnrolled() {
        return BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    private void onToggle(boolean checked) {
        MCSUserModel userModel = MCSUserModel.getSharedInstance(this);
        userModel.shouldFingerprintOptionEnabled(checked);
        if (!checked) {
            userModel.setFingerPrintForSub(null);
            userModel.setFingerPrintAuthToken(null);
        }
    }

    /** A touch that would turn the switch on, on a device without an enrolled fingerprint, is refused. */
    private boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !fingerprintSwitch.isChecked() && !isFingerprintEnrolled()) {
            showMessage(getString(R.string.fingerprint_enroll_message), false);
            return true;
        }
        return false;
    }

    // ---- the switch's listeners, as the shared listeners call them ----

    public static void onFingerPrintToggle(FingerPrintSettingActivity activity, CompoundButton button, boolean checked) {
        activity.onToggle(checked);
    }

    public static boolean onFingerPrintTouch(FingerPrintSettingActivity activity, View view, MotionEvent event) {
        return activity.onTouch(view, event);
    }
}
