package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import com.banking.bankinglibrary.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import server.BankServer;

/** A temporary password is replaced at the bank from the reset screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Test
    public void newPasswordIsSetAtTheBankAndSignsIn() throws Exception {
        // a new device: the second factor first, then the bank asks for a new password
        Intent next = SignIn.signIn("kim.ortiz", "Temp#7731");
        assertEquals(MFAConfirmIdActivity.class.getName(), next.getComponent().getClassName());
        next = SignIn.answerText(next, "kim.ortiz");
        assertEquals(PasswordResetActivity.class.getName(), next.getComponent().getClassName());
        Activity reset = Robolectric.buildActivity(PasswordResetActivity.class, next).setup().get();

        // a wrong current password: the bank refuses, and the screen says the change failed
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        change(reset, "Temp#0000", "Lantern2031");
        // (the screen's progress dialog, with no message, shows first)
        SignIn.run(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !TextUtils.isEmpty(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(reset.getString(R.string.change_password_generic_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(BankServer.data().users.get("kim.ortiz").mustChangePassword);

        // the right one: the bank now signs Kim in with the new password only, and the app goes on signed in
        change(reset, "Temp#7731", "Lantern2031");
        Intent home = SignIn.nextScreen(reset); // the signed-in configuration decides accountsScreen()
        assertEquals(SignIn.accountsScreen().getName(), home.getComponent().getClassName());
        assertFalse(BankServer.data().users.get("kim.ortiz").mustChangePassword);
        assertNull(BankServer.data().signIn(BankServer.data().institutionNumber, "kim.ortiz", "Temp#7731"));
        assertNotNull(BankServer.data().signIn(BankServer.data().institutionNumber, "kim.ortiz", "Lantern2031"));
    }

    @Test
    public void userWithNoSecondFactorSetsANewPasswordAndSignsIn() throws Exception {
        // a new device of a user with no phone gets its client credentials, then the bank asks for a new password
        Intent next = SignIn.signIn("noel.frost", "Temp#3306");
        assertEquals(PasswordResetActivity.class.getName(), next.getComponent().getClassName());
        Activity reset = Robolectric.buildActivity(PasswordResetActivity.class, next).setup().get();
        change(reset, "Temp#3306", "Harbor2032");
        Intent home = SignIn.nextScreen(reset);
        assertEquals(SignIn.accountsScreen().getName(), home.getComponent().getClassName());
        assertFalse(BankServer.data().users.get("noel.frost").mustChangePassword);
        assertNotNull(BankServer.data().signIn(BankServer.data().institutionNumber, "noel.frost", "Harbor2032"));
    }

    private static void change(Activity reset, String current, String chosen) {
        ((EditText) reset.findViewById(R.id.input_current_password)).setText(current);
        ((EditText) reset.findViewById(R.id.input_new_password)).setText(chosen);
        ((EditText) reset.findViewById(R.id.input_new_password_confirmation)).setText(chosen);
        reset.findViewById(R.id.button_confirm).performClick();
    }
}
