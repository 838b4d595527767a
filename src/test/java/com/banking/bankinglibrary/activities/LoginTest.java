/*
 * Drives the login form under Robolectric against BankServer and checks where each answer leads.
 * Repeated wrong passwords end in a locked login, a user with a phone is sent to the second-factor
 * confirm screen, and a temporary password opens the reset screen. Each test first builds the form
 * through loginScreen, which runs the unsecured configuration service until it stops itself. It
 * then goes through signIn, which types the credentials, taps Log In and returns the next started
 * screen, or null when a new error alert came back instead. The assertions read the state left in
 * BankServer.data() and the AppSession singleton.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LoginFragment;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
import events.AppSession;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import server.BankData;
import server.BankServer;

/**
 * The sign-in form and the bank's answers that stop or divert it: wrong password and lock, the
 * second factor, a temporary password. The full sign-in is in SessionTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The Robolectric application, used as the context for intents and as the second queue of
     * started activities that signIn reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wrongPasswordsShowTheBanksMessageThenTheLoginLocks() throws Exception {
        Activity login = loginScreen();
        // One refused attempt per allowed failure: with MAX_FAILED_LOGINS at N, attempts 1 to N
        // each get the wrong-password message, and attempt N+1 is the first to meet the lock.
        for (int attempt = 0; attempt < BankData.MAX_FAILED_LOGINS; attempt++) {
            assertNull(signIn(login, "jamie.ford", "not-the-password"));
            // signIn only returns null once a newer alert is showing, so the latest alert here is
            // the one this attempt raised.
            assertEquals("The login ID or password you entered is not correct.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        // locked now: even the right password is refused, with the locked-login message
        assertNull(signIn(login, "jamie.ford", "Cedar#2024"));
        // The expected text comes from the LoginFragment itself, so the check holds whatever
        // wording the fragment uses for a locked login.
        assertEquals(((LoginFragment) fragment(login)).getLockedUserMessage(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No open session at the bank belongs to the locked user, so neither the wrong attempts
        // nor the refused right one signed in.
        assertTrue(BankServer.data().sessions.values().stream().noneMatch(open -> open.user.loginId.equals("jamie.ford")));
    }

    @Test
    public void userWithSecondFactorIsAskedToConfirmWhereTheCodeGoes() throws Exception {
        // A new device of a user with a phone needs the second factor before any client credential
        Intent next = signIn(loginScreen(), "riley.chen", "Willow#88");

        // signIn returned a started intent rather than null, so the second factor diverts the
        // sign-in instead of refusing it.
        assertEquals(MFAConfirmIdActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in leaves its second-factor data in the AppSession singleton, keyed by the
        // container's class name.
        MFADataContainer mfa = (MFADataContainer) AppSession.getInstance().getDataContainer(MFADataContainer.class.getName());
        // Exactly one number is offered, masked down to its last four digits.
        assertEquals(List.of("XXX-XXX-0188"), mfa.getDisplayNumberList());
        // the confirm screen offers the number, by text or by call
        Activity confirm = Robolectric.buildActivity(MFAConfirmIdActivity.class, next).setup().get();
        // The confirm screen is built from the intent the login started, so it shows the number
        // from that sign-in's data.
        assertTrue(((android.widget.TextView) confirm.findViewById(R.id.txt_phone_num)).getText().toString().endsWith("0188"));
        assertTrue(confirm.findViewById(R.id.btn_txtme).isEnabled());
        assertTrue(confirm.findViewById(R.id.btn_callme).isEnabled());
    }

    @Test
    public void temporaryPasswordLeadsToPasswordResetUnderTheBanksRules() throws Exception {
        // The bank says the password must change; the reset screen checks the new one by its rules
        Intent next = signIn(loginScreen(), "casey.park", "Temp#0042");
        assertEquals(PasswordResetActivity.class.getName(), next.getComponent().getClassName());

        Activity reset = Robolectric.buildActivity(PasswordResetActivity.class, next).setup().get();
        android.widget.LinearLayout rules = reset.findViewById(R.id.passwordRules);
        // Rules are rendered one TextView per row in the passwordRules layout; the first is the
        // length rule, and there are three in all.
        assertEquals("At least 8 characters", ((android.widget.TextView) rules.getChildAt(0)).getText().toString());
        assertEquals(3, rules.getChildCount());
        ((EditText) reset.findViewById(R.id.input_current_password)).setText("Temp#0042");
        ((EditText) reset.findViewById(R.id.input_new_password)).setText("short1");
        ((EditText) reset.findViewById(R.id.input_new_password_confirmation)).setText("short1");
        // Both new fields match, but "short1" has 6 characters, under the 8 the first rule asks,
        // so confirm stays disabled. The state is read right after setText, with no tap in
        // between, so the screen re-checks on each text change.
        assertFalse(reset.findViewById(R.id.button_confirm).isEnabled());
        ((EditText) reset.findViewById(R.id.input_new_password)).setText("Harbor2025!");
        ((EditText) reset.findViewById(R.id.input_new_password_confirmation)).setText("Harbor2025!");
        // The 11-character "Harbor2025!", typed into both fields, is accepted and enables confirm.
        assertTrue(reset.findViewById(R.id.button_confirm).isEnabled());
    }

    private Activity loginScreen() throws Exception {
        SignIn.freshInstall();
        // the pre-login configuration the splash fetches before it opens the login screen
        Intent config = new Intent(app, UnSecuredConfigService.class);
        ServiceController<UnSecuredConfigService> service =
                Robolectric.buildService(UnSecuredConfigService.class, config).create().startCommand(0, 1);
        // Waits until the configuration service has stopped itself before the login screen is
        // built.
        SignIn.run(() -> shadowOf(service.get()).isStoppedBySelf());
        // setup() runs the activity through create, start and resume, so the form's views can be
        // found at once.
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    }

    private static androidx.fragment.app.Fragment fragment(Activity login) {
        // The first LoginFragment the support fragment manager holds, or null if none is attached;
        // the lock test asks it for its locked-login text.
        return ((androidx.fragment.app.FragmentActivity) login).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginFragment).findFirst().orElse(null);
    }

    /**
     * Types the login and password, taps Log In and runs what it starts; the next screen, or null
     * once the form is back (an error).
     */
    private Intent signIn(Activity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
        ((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
        // The alert showing before the tap. A refusal is only counted when a different alert
        // appears, so a message left over from an earlier attempt is not mistaken for this one.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        login.findViewById(R.id.Btn_Login).performClick();
        // One-element arrays let the lambda below write results that this method reads after
        // SignIn.run returns.
        Intent[] next = new Intent[1];
        boolean[] refused = new boolean[1];
        SignIn.run(() -> {
            // Drains started activities, first the login activity's and then the application's,
            // until a screen worth returning is found or both queues are empty.
            for (Intent screen; next[0] == null && ((screen = shadowOf(login).getNextStartedActivity()) != null
                    || (screen = shadowOf(app).getNextStartedActivity()) != null); ) {
                String name = screen.getComponent() == null ? "" : screen.getComponent().getClassName();
                // A restart of the login screen or a forgot-password screen is skipped and the
                // loop keeps reading. Any other intent, including one with no component, becomes
                // the result.
                next[0] = name.equals(LoginActivity.class.getName()) || name.endsWith("ForgotPasswordActivity") ? null : screen;
            }
            android.app.AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            // Refused means no next screen, plus a new, showing alert with a non-empty message.
            refused[0] = next[0] == null && error != before && error.isShowing()
                    && !android.text.TextUtils.isEmpty(shadowOf(error).getMessage());
            // The condition handed to SignIn.run is met as soon as either outcome is known.
            return refused[0] || next[0] != null;
        });
        // When refused, next[0] is already null; otherwise the found screen is returned.
        return refused[0] ? null : next[0];
    }
}
