package com.banking.landingpage.controllers;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.landingpage.views.LandingPageView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import server.BankServer;

/** The pre-login landing page opens and asks the bank for the pre-login configuration, which the bank gives. */
@RunWith(RobolectricTestRunner.class)
public class LandingPageControllerTest {

    @Test
    public void opensAndLoadsThePreLoginConfig() throws Exception {
        RequestHeaders.baseUrl = BankServer.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        LandingPageController page = Robolectric.buildActivity(LandingPageController.class,
                new Intent(app, LandingPageController.class)).setup().get();

        // the screen shows the landing page view, which asks it for the pre-login configuration
        assertTrue(page.findViewById(com.banking.bankinglibrary.landingpage.R.id.landingPageView) instanceof LandingPageView);
        // the bank's answer is valid and reaches the page (the command logs it)
        boolean answered = false;
        for (int i = 0; !answered && i < 100; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            answered = ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Server returned the valid response!"));
        }
        assertTrue(answered);
    }
}
