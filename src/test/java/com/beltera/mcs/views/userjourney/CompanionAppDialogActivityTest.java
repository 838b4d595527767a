/*
 * Opens the companion-app prompt the way the user journey does: UserJourneyManager.begin() on a
 * bare home activity starts an intent, and that intent builds the prompt. One test checks the
 * description text and the button that opens the parent app's SplashActivity, and that Back leaves
 * the prompt open. The other checks that the login link starts LoginActivity and finishes the
 * prompt.
 */
package com.beltera.mcs.views.userjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import com.banking.bankinglibrary.activities.SplashActivity;
import com.beltera.mcs.R;
import com.beltera.mcs.views.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The companion-app prompt that the user journey opens over the card app's home. */
@RunWith(RobolectricTestRunner.class)
public class CompanionAppDialogActivityTest {

    /**
     * Each test gets a fresh home activity and a fresh prompt, so one test's queue of started
     * activities never carries into the other.
     */
    private CompanionAppDialogActivity openPrompt() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new UserJourneyManager(home).begin();
        // The intent begin() started is used instead of a hand-built one, so whatever extras the
        // journey puts in it reach the prompt.
        Intent prompt = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CompanionAppDialogActivity.class, prompt).setup().get();
    }

    @Test
    public void promptSendsTheUserToTheParentApp() {
        CompanionAppDialogActivity prompt = openPrompt();
        // The wording is compared as literal text, so changing that string resource breaks this
        // check even when behaviour is unchanged.
        assertEquals("Your card controls and alerts are in Mobile Banking. Open Mobile Banking to use them.",
                ((TextView) prompt.findViewById(R.id.description)).getText().toString());
        Button go = prompt.findViewById(R.id.go_to_container_app);
        // the parent app is this app, installed, so the button opens its start screen
        assertEquals("Go to Mobile Banking", go.getText().toString());

        go.performClick();
        Intent parent = shadowOf(prompt).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), parent.getComponent().getClassName());

        // Back does not close the prompt
        prompt.onBackPressed();
        // isFinishing stays false after Back, which the prompt ignores.
        assertFalse(prompt.isFinishing());
    }

    @Test
    public void loginLinkOpensTheCardAppSignInAndClosesThePrompt() {
        CompanionAppDialogActivity prompt = openPrompt();
        prompt.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        // Unlike the parent-app button, the login link also finishes the prompt.
        assertTrue(prompt.isFinishing());
    }
}
