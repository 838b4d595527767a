package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import com.banking.bankinglibrary.R;
import events.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BankServer;

/**
 * The signed-in session, after a sign-in from the login form (auth token, the device's client
 * credentials into the user's vault, LoginService's access token). B4/B3: logout shows the bank's
 * logout message and ends the session at the bank.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logoutShowsTheBanksLogoutMessageThenEndsTheSession() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        String sessionId = AppSession.getInstance().sessionId;

        Activity xsell = Robolectric.buildActivity(XSellActivity.class, new Intent(app, XSellActivity.class)).setup().get();
        android.webkit.WebView browser = xsell.findViewById(R.id.xsell_browser);
        SignIn.run(() -> shadowOf(browser).getLastLoadData() != null);
        String html = new String(Base64.decode(shadowOf(browser).getLastLoadData().data, Base64.DEFAULT));
        assertTrue(html, html.contains("Did you know you can deposit checks from your phone?"));

        xsell.findViewById(R.id.closeButtonImageView).performClick();
        SignIn.run(() -> !BankServer.data().sessions.containsKey(sessionId));
        assertFalse(BankServer.data().sessions.containsKey(sessionId));
    }
}
