package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.switchmaterial.SwitchMaterial;
import events.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** B13: biometric sign-in settings; turning it on with no session asks the user to log in first. */
@RunWith(RobolectricTestRunner.class)
public class FingerPrintSettingsTest {

    @Test
    public void turningOnWhileLoggedOutAsksToLogIn() {
        AppSession.getInstance().clear(); // no one signed in (as after logout)
        FingerPrintSettingsActivity screen = Robolectric.buildActivity(FingerPrintSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FingerPrintSettingsActivity.class)).setup().get();
        SwitchMaterial toggle = screen.findViewById(R.id.fingerprint_switch);
        assertFalse(toggle.isChecked()); // no biometric key stored

        toggle.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Utils.getFormattedString(R.string.fingerprint_login_to_enable_message,
                        BiometricUtils.getBiometricTitle(screen)),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
