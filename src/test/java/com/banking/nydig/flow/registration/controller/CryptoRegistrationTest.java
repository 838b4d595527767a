package com.banking.nydig.flow.registration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.SignIn;
import com.banking.nydig.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The crypto enrolment shows the bank's sign-up questions; sign-up is offered only to an
 * adult not subject to backup withholding, and signing up opens the user's crypto account. The
 * form stays open for an eligible user until the user signs up.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoRegistrationTest {

    @Test
    public void qualifiedUserSignsUp() throws Exception {
        SignIn.signIn("sam.lee", "Maple#77");
        Activity enrolment = Robolectric.buildActivity(CryptoRegistrationController.class,
                new Intent(RuntimeEnvironment.getApplication(), CryptoRegistrationController.class)).setup().get();
        for (int i = 0; i < 100 && enrolment.findViewById(R.id.registration_view).getVisibility() != View.VISIBLE; i++) {
            SignIn.step();
        }
        assertEquals(View.VISIBLE, enrolment.findViewById(R.id.registration_view).getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the user takes a while to answer
        assertFalse("the form closed before the user signed up", enrolment.isFinishing());
        View signUp = enrolment.findViewById(R.id.accept_button);

        enrolment.findViewById(R.id.radio_yes).performClick();
        enrolment.findViewById(R.id.radio_yes2).performClick();
        assertFalse(signUp.isEnabled());
        assertEquals(View.VISIBLE, enrolment.findViewById(R.id.backup_withholding_warning_text).getVisibility());
        enrolment.findViewById(R.id.radio_no2).performClick();
        assertTrue(signUp.isEnabled());

        signUp.performClick();
        for (int i = 0; i < 300 && title() == null; i++) {
            SignIn.step();
        }
        assertEquals("You're signed up", title().getText().toString());
    }

    /** The title of the message the screen shows, if it shows one. */
    private static TextView title() {
        return ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
    }
}
