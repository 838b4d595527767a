/*
 * Runs the deposit entry and the no-camera screen against the local bank server after signing in.
 * A registered user is sent straight on to the deposit screen. An unregistered one first sees the
 * terms layout, and accepting the terms leads on to the same screen. Both cases poll with
 * SignIn.step, because the entry starts the next screen only after the bank answers. The no-camera
 * screen's email and call buttons hand off to mail and the dialler with the bank's address and
 * phone number.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BankServer;

/**
 * The deposit entry asks the bank for the user's remote deposit registration; a registered
 * user goes straight on to the deposit screen, one who is not is shown the terms, and accepting
 * them registers the user at the bank and goes on. On a device without a camera the entry says
 * deposit is unavailable and offers to write to the bank.
 */
@RunWith(RobolectricTestRunner.class)
public class RDCGetStartedTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registeredUserGoesOnToTheDeposit() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        Activity entry = Robolectric.buildActivity(RDCGetStartedActivity.class,
                new Intent(app, RDCGetStartedActivity.class)).setup().get();
        // Stepping is needed because the entry waits for the bank's registration answer before it
        // starts anything.
        Intent next = waitForNext(entry);

        assertEquals(DepositCheckActivity.class.getName(), next.getComponent().getClassName());
        // The entry finishes itself rather than staying under the deposit screen.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void acceptingTheTermsRegistersTheUser() throws Exception {
        SignIn.signIn("sam.lee", "Maple#77");
        Activity entry = Robolectric.buildActivity(RDCGetStartedActivity.class,
                new Intent(app, RDCGetStartedActivity.class)).setup().get();
        // Polls up to 100 steps for the terms layout; the assertion after the loop fails if the
        // bank's answer never shows it.
        for (int i = 0; i < 100 && entry.findViewById(R.id.notregisteredlayout).getVisibility() != View.VISIBLE; i++) {
            SignIn.step();
        }
        assertEquals(View.VISIBLE, entry.findViewById(R.id.notregisteredlayout).getVisibility());

        entry.findViewById(R.id.Btn_accept).performClick();
        Intent next = waitForNext(entry);

        assertEquals(DepositCheckActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutACameraTheUserCanWriteToTheBank() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        Activity entry = Robolectric.buildActivity(RDCNoCameraActivity.class,
                new Intent(app, RDCNoCameraActivity.class)).setup().get();
        assertEquals("Deposit a Check isn't available right now",
                ((TextView) entry.findViewById(R.id.header_text1)).getText().toString());

        entry.findViewById(R.id.email).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, so the
        // address is read from the inner intent.
        Intent mail = shadowOf(entry).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);

        assertArrayEquals(new String[] {BankServer.data().email}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void withoutACameraTheUserCanCallTheBank() throws Exception {
        // Telephony is switched on before the screen is built, so the call option is available
        // when setup runs.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        SignIn.signIn("alex.morgan", "Harbor2024!");
        Activity entry = Robolectric.buildActivity(RDCNoCameraActivity.class,
                new Intent(app, RDCNoCameraActivity.class)).setup().get();

        entry.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();

        // Reads from the application's record of started intents; null here means the click
        // started nothing.
        assertNotNull("nothing was dialled", dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + BankServer.data().phoneNumber, dial.getDataString());
    }

    private static Intent waitForNext(Activity screen) throws Exception {
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            // Up to 150 rounds, stopping at the first started intent; returns null when nothing
            // starts.
            SignIn.step();
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }
}
