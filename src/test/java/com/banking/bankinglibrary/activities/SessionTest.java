package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import com.banking.bankinglibrary.R;
import com.banking.home.controllers.HomePageController;
import events.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.BankServer;

/**
 * The signed-in session, after a sign-in from the login form (auth token, the device's client
 * credentials into the user's vault, LoginService's access token). Logout, from the settings'
 * action bar or the home page's toolbar, asks the user, then shows the bank's logout message (none
 * leaves at once); closing it ends the session at the bank and in the app, and opens the login.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logoutShowsTheBanksLogoutMessageThenEndsTheSession() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        String sessionId = AppSession.getInstance().sessionId;
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
        shadowOf(settings).clickMenuItem(R.id.app_header_logout);

        Activity xsell = leave(settings);
        android.webkit.WebView browser = xsell.findViewById(R.id.xsell_browser);
        SignIn.run(() -> shadowOf(browser).getLastLoadData() != null);
        String html = new String(Base64.decode(shadowOf(browser).getLastLoadData().data, Base64.DEFAULT));
        assertTrue(html, html.contains("Did you know you can deposit checks from your phone?"));
        xsell.findViewById(R.id.closeButtonImageView).performClick();
        loggedOut(xsell, sessionId);
    }

    @Test
    public void logoutFromTheHomePageWithNoLogoutMessageOpensTheLogin() throws Exception {
        Intent home = SignIn.signIn("sam.lee", "Maple#77");
        String sessionId = AppSession.getInstance().sessionId;
        Activity page = Robolectric.buildActivity(HomePageController.class, home).setup().get();
        page.findViewById(R.id.logout_icon).performClick();

        loggedOut(leave(page), sessionId);
    }

    /** Yes to "Do you want to leave the app?"; the bank's logout message screen that opens. */
    private static Activity leave(Activity from) throws Exception {
        ShadowLooper.idleMainLooper();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = SignIn.text(asked.getWindow().getDecorView());
        assertTrue(text, text.contains("|Do you want to leave the app?|"));
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = SignIn.nextScreen(from);
        while (next.getComponent() == null) { // past the notification permission that the home page asks for
            next = SignIn.nextScreen(from);
        }
        assertEquals(XSellActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(XSellActivity.class, next).setup().get();
    }

    /** The login opens once the bank has ended the session, and the app is signed out too. */
    private static void loggedOut(Activity xsell, String sessionId) throws Exception {
        assertEquals(LoginActivity.class.getName(), SignIn.nextScreen(xsell).getComponent().getClassName());
        assertFalse(BankServer.data().sessions.containsKey(sessionId));
        assertFalse(AppSession.isLoggedIn());
        assertFalse(AppSession.getInstance().sessionActive);
    }
}
