package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ForgotPasswordFragment;
import com.banking.bankinglibrary.components.EditTextMasking;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * "Forgot login?" on the login form opens the institution's recovery page; the page hands back
 * a login and a temporary password, with which the login form signs in (and the bank then asks
 * for a new password).
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void recoveryPageOpensAndItsTemporaryCredentialsSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.freshInstall();
        ServiceController<UnSecuredConfigService> config = Robolectric.buildService(UnSecuredConfigService.class,
                new Intent(app, UnSecuredConfigService.class)).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !shadowOf(config.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();

        login.findViewById(R.id.forgot_login_btn).performClick();
        Intent recovery = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), recovery.getComponent().getClassName());
        // the institution's page from its login-page configuration
        String url = "https://www.harborbank.example/forgot-login";
        assertEquals(url, recovery.getStringExtra("WEBVIEW_REQUEST_URL"));

        ForgotPasswordActivity page = Robolectric.buildActivity(ForgotPasswordActivity.class, recovery).setup().get();
        WebView web = ((ForgotPasswordFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.forgot_password_fragment)).webView;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the page hands back the login and a temporary password: the form signs in with them,
        // and the bank asks for a new password
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "cma://?response=success&newUsername=casey.park&newPassword=Temp#0042");
        assertTrue(page.isFinishing());
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, i + 1);
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(PasswordResetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("casey.park", ((EditTextMasking) login.findViewById(R.id.Edt_UserId)).getUnmaskedText());
    }
}
