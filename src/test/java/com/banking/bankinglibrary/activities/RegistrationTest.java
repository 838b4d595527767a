/*
 * Checks that the sign-up link opens the bank's online registration page. The pre-login
 * configuration service is run against the local bank server first. Only once that service has
 * stopped itself is the login screen built, so the link has the configured page to open.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
import com.banking.bankinglibrary.utils.RequestHeaders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import server.BankServer;

/** The login form's sign-up opens the bank's online registration page. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void signUpOpensTheBanksRegistrationPage() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Points requests at the local bank server; this must be set before the service starts, or
        // the configuration request would not reach it.
        RequestHeaders.baseUrl = BankServer.baseUrl();
        // the pre-login configuration, which names the registration page
        ServiceController<UnSecuredConfigService> config = Robolectric.buildService(UnSecuredConfigService.class,
                new Intent(app, UnSecuredConfigService.class)).create().startCommand(0, 1);
        // The service stopping itself marks the configuration as fetched.
        SignIn.run(() -> shadowOf(config.get()).isStoppedBySelf());
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();

        login.findViewById(R.id.sign_up_link).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        Activity registration = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        WebView page = registration.findViewById(R.id.registration_view);
        // The loaded address is the configured page with source and locale parameters added.
        assertEquals("https://www.harborbank.example/enroll?source=android&locale=en", shadowOf(page).getLastLoadedUrl());
    }
}
