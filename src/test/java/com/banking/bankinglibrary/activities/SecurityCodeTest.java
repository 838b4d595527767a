/*
 * The test builds the security-code screen with title, auth id, protocol and destination extras,
 * keyed by string resources, then checks the fragment's verify-OTP info carries those three
 * values.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SecurityCodeFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The security-code screen takes the code sent to the chosen destination; Continue needs six digits. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCodeTest {

    @Test
    public void continueOnlyWithASixDigitCodeForTheChosenDestination() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SecurityCodeActivity.class)
                .putExtra(app.getString(R.string.title_id), "Enter security code")
                .putExtra(app.getString(R.string.auth_id), "auth-7")
                .putExtra(app.getString(R.string.protocol), "SMS")
                .putExtra(app.getString(R.string.destination_id), "dest-2");
        SecurityCodeActivity screen = Robolectric.buildActivity(SecurityCodeActivity.class, intent).setup().get();
        SecurityCodeFragment code = (SecurityCodeFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_SecurityCodeFragment);
        // Typing into this field is what drives the Continue button's state.
        EditText input = screen.findViewById(R.id.enter_security_code);

        assertEquals("auth-7", code.getVerifyOtpInfo().getAuthId());
        assertEquals("SMS", code.getVerifyOtpInfo().getChannelType());
        assertEquals("dest-2", code.getVerifyOtpInfo().getDestId());
        // Five digits is one short, so Continue stays disabled.
        input.setText("12345");
        assertFalse(code.getContinueButton().isEnabled());
        // Exactly six digits enables Continue.
        input.setText("123456");
        assertTrue(code.getContinueButton().isEnabled());
        // Seven digits disables it again, so the rule is an exact length of six, not a minimum.
        input.setText("1234567");
        assertFalse(code.getContinueButton().isEnabled());
    }
}
