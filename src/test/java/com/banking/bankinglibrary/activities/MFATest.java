package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.services.MFADummyService;
import events.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.BankServer;
import server.SecondFactor;

/** The second factor of a sign-in from a new device: a text the user answers, or the authenticator's code; a remembered device signs in with none. */
@RunWith(RobolectricTestRunner.class)
public class MFATest {

    @Test
    public void textMeSendsTheCodeToThePhoneAndWaitsForTheAnswer() throws Exception {
        Activity confirm = confirmScreen().get();
        int sentBefore = BankServer.data().secondFactor.sent.size();
        confirm.findViewById(R.id.btn_txtme).performClick();

        Intent poll = SignIn.nextScreen(confirm);
        assertEquals(MFAPollStatusActivity.class.getName(), poll.getComponent().getClassName());
        assertArrayEquals(new String[] {"2035550188", "SMS"}, BankServer.data().secondFactor.sent.get(sentBefore));
        Activity waiting = Robolectric.buildActivity(MFAPollStatusActivity.class, poll).setup().get();
        String header = ((TextView) waiting.findViewById(R.id.txt_header_text)).getText().toString();
        assertTrue(header, header.startsWith("We texted you at ") && header.contains("0188"));
    }

    @Test
    public void answeringTheTextSignsIn() throws Exception {
        ActivityController<MFAConfirmIdActivity> confirm = confirmScreen();
        confirm.get().findViewById(R.id.btn_txtme).performClick();
        Intent poll = SignIn.nextScreen(confirm.get());
        confirm.pause().stop().destroy(); // Android ends the screen that finished
        Activity waiting = Robolectric.buildActivity(MFAPollStatusActivity.class, poll).setup().get();

        // the bank has no answer yet: the screen keeps waiting
        SignIn.run(() -> AppSession.getInstance().getContainerForRequest(1028) != null);
        assertEquals("INITIATED", ((MFADataContainer) AppSession.getInstance().getContainerForRequest(1028)).getMFAStatus());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // the user texts back yes; the next poll finds the sign-in accepted and it goes on, signed in once
        long before = sessionsOf("riley.chen");
        BankServer.data().secondFactor.reply(BankServer.data().users.get("riley.chen").phone, "Y");
        Intent accounts = SignIn.nextScreen(waiting);
        assertEquals(SignIn.accountsScreen().getName(), accounts.getComponent().getClassName());
        SignIn.run(() -> AppSession.getInstance().requests.isEmpty() // what the sign-in still asks
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null);
        assertEquals(before + 1, sessionsOf("riley.chen"));
    }

    @Test
    public void aWrongReplyToTheTextShowsTheWrongCodeScreen() throws Exception {
        ActivityController<MFAConfirmIdActivity> confirm = confirmScreen();
        confirm.get().findViewById(R.id.btn_txtme).performClick();
        Intent poll = SignIn.nextScreen(confirm.get());
        confirm.pause().stop().destroy();
        Activity waiting = Robolectric.buildActivity(MFAPollStatusActivity.class, poll).setup().get();

        // the user texts back neither yes nor no: the next poll brings the screen's own wrong-code state
        BankServer.data().secondFactor.reply(BankServer.data().users.get("riley.chen").phone, "maybe");
        SignIn.run(() -> waiting.findViewById(R.id.img_attention).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.img_attention).getVisibility());
        assertEquals(waiting.getString(R.string.mfa_alert_title_wrong_code),
                ((TextView) waiting.findViewById(R.id.txt_header_text)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void textMeAgainSendsTheTextAgainAndItsAnswerSignsIn() throws Exception {
        ActivityController<MFAConfirmIdActivity> confirm = confirmScreen();
        confirm.get().findViewById(R.id.btn_txtme).performClick();
        Intent poll = SignIn.nextScreen(confirm.get());
        confirm.pause().stop().destroy();
        Activity waiting = Robolectric.buildActivity(MFAPollStatusActivity.class, poll).setup().get();
        SignIn.run(() -> AppSession.getInstance().getContainerForRequest(1028) != null);

        // "Send again", confirmed: the bank texts again and the screen waits for that answer
        int sentBefore = BankServer.data().secondFactor.sent.size();
        waiting.findViewById(R.id.btn_sendAgain).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignIn.run(() -> BankServer.data().secondFactor.sent.size() > sentBefore
                && waiting.findViewById(R.id.btn_sendAgain).isEnabled());

        BankServer.data().secondFactor.reply(BankServer.data().users.get("riley.chen").phone, "Y");
        Intent accounts = SignIn.nextScreen(waiting); // the signed-in configuration decides accountsScreen()
        assertEquals(SignIn.accountsScreen().getName(), accounts.getComponent().getClassName());
    }

    @Test
    public void authenticatorCodeRegistersTheDeviceAndSignsIn() throws Exception {
        Activity confirm = confirmScreen().get();
        confirm.findViewById(R.id.btn_verify).performClick();
        Intent next = SignIn.nextScreen(confirm);
        assertEquals(MFAVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        Activity verify = Robolectric.buildActivity(MFAVerifyCodeActivity.class, next).setup().get();
        SecondFactor factor = BankServer.data().secondFactor;
        String token = factor.tokenOf(BankServer.data().users.get("riley.chen"));

        // a wrong code: the screen's own invalid-code alert, and Verify can be tapped again
        String right = factor.code(token, System.currentTimeMillis());
        ((EditText) verify.findViewById(R.id.edit_code)).setText(right.equals("123456") ? "654321" : "123456");
        verify.findViewById(R.id.btn_verify_code).performClick();
        assertFalse(verify.findViewById(R.id.btn_verify_code).isEnabled());
        SignIn.run(() -> verify.findViewById(R.id.btn_verify_code).isEnabled());
        assertEquals("The code you entered is not correct. Please try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // the authenticator's code: the device gets its credentials and the sign-in goes on
        ((EditText) verify.findViewById(R.id.edit_code)).setText(factor.code(token, System.currentTimeMillis()));
        verify.findViewById(R.id.btn_verify_code).performClick();
        Intent accounts = SignIn.nextScreen(verify);
        assertEquals(SignIn.accountsScreen().getName(), accounts.getComponent().getClassName());
        assertTrue(BankServer.data().sessions.values().stream().anyMatch(open -> open.user.loginId.equals("riley.chen")));
    }

    @Test
    public void noToTheTextShowsTheDeniedScreenWhoseButtonEndsTheSignIn() throws Exception {
        ActivityController<MFAConfirmIdActivity> confirm = confirmScreen();
        confirm.get().findViewById(R.id.btn_txtme).performClick();
        Intent poll = SignIn.nextScreen(confirm.get());
        confirm.pause().stop().destroy();
        Activity waiting = Robolectric.buildActivity(MFAPollStatusActivity.class, poll).setup().get();

        // the user texts back no: the next poll opens the result screen with the denied status
        BankServer.data().secondFactor.reply(BankServer.data().users.get("riley.chen").phone, "N");
        Intent result = SignIn.nextScreen(waiting);
        assertEquals(MFAOOBStatusActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("DENIED", result.getStringExtra("mfaKeySuccess"));
        Activity denied = Robolectric.buildActivity(MFAOOBStatusActivity.class, result).setup().get();
        assertEquals("Sign-in denied", ((TextView) denied.findViewById(R.id.txt_header_text)).getText().toString());
        assertEquals(denied.getString(R.string.mfa_denied_access), ((TextView) denied.findViewById(R.id.txt_info)).getText().toString());
        assertEquals(View.VISIBLE, denied.findViewById(R.id.img_attention).getVisibility());
        assertEquals(View.GONE, denied.findViewById(R.id.img_header).getVisibility());
        Button again = denied.findViewById(R.id.btn_common);
        assertEquals("Log In Again", again.getText().toString());

        // Log In Again drops the sign-in's session and ends the second-factor wait service
        assertNotNull(AppSession.getInstance().getDataContainerByName(MFADataContainer.class.getName()));
        again.performClick();
        Intent service, kill = null;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(MFADummyService.class.getName())) kill = service;
        }
        assertTrue(kill.getBooleanExtra("KEY_KILL_SERVICE", false));
        assertNull(AppSession.getInstance().getDataContainerByName(MFADataContainer.class.getName()));

        // and opens the login form afresh, from which Riley signs in again up to the second factor
        Intent login = SignIn.nextScreen(denied);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) form.findViewById(R.id.Edt_UserId)).setText("riley.chen");
        ((EditText) form.findViewById(R.id.Edt_Password)).setText("Willow#88");
        form.findViewById(R.id.Btn_Login).performClick();
        assertEquals(MFAConfirmIdActivity.class.getName(), SignIn.nextScreen(form).getComponent().getClassName());
    }

    @Test
    public void aRememberedDeviceSignsInWithNoCodeUnlessTheSettingsForgotIt() throws Exception {
        // Riley answers the text, then turns remember-device off in the settings and logs out
        SignIn.answerText(SignIn.signIn("riley.chen", "Willow#88"), "riley.chen");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.remember_device_switch).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // the next sign-in asks for a code again; answered, the device is remembered
        Intent next = logOutAndSignInAgain("riley.chen", "Willow#88");
        assertEquals(MFAConfirmIdActivity.class.getName(), next.getComponent().getClassName());
        SignIn.answerText(next, "riley.chen");
        SignIn.settle();

        // and the sign-in after it reaches the home page with no code
        int sentBefore = BankServer.data().secondFactor.sent.size();
        next = logOutAndSignInAgain("riley.chen", "Willow#88");
        assertEquals(SignIn.accountsScreen().getName(), next.getComponent().getClassName());
        assertEquals(sentBefore, BankServer.data().secondFactor.sent.size());
    }

    /** Logout (the cross-sell's close), then the user signs in on the login screen that opens; the next screen. */
    private static Intent logOutAndSignInAgain(String user, String password) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // screens opened before
        Activity xsell = Robolectric.buildActivity(XSellActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XSellActivity.class)).setup().get();
        xsell.findViewById(R.id.closeButtonImageView).performClick();
        Intent login = SignIn.nextScreen(xsell);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        SignIn.settle(); // the logout's requests answered
        Activity form = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) form.findViewById(R.id.Edt_UserId)).setText(user);
        ((EditText) form.findViewById(R.id.Edt_Password)).setText(password);
        form.findViewById(R.id.Btn_Login).performClick();
        return SignIn.nextScreen(form);
    }

    /** Riley signs in from a new device: the screen that asks where the code goes. */
    private static ActivityController<MFAConfirmIdActivity> confirmScreen() throws Exception {
        Intent next = SignIn.signIn("riley.chen", "Willow#88");
        assertEquals(MFAConfirmIdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MFAConfirmIdActivity.class, next).setup();
    }

    /** The user's open sessions at the bank. */
    private static long sessionsOf(String loginId) {
        return BankServer.data().sessions.values().stream().filter(open -> open.user.loginId.equals(loginId)).count();
    }
}
