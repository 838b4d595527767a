package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import app.banking.helpers.LoginPreferenceKeys;
import com.banking.bankinglibrary.pushcampaign.ui.DeepLinkActivity;
import com.banking.home.controllers.HomePageController;
import events.AppSession;
import locator.ServiceLocator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BankData;
import server.BankServer;
import vault.CryptoHelper;

/**
 * A first sign-in from the login form registers the device (client credentials into the
 * user's vault), opens the session at the bank and, once LoginService has loaded the FI customer,
 * the user's configuration and the messages, hands on to the next screen. Signed in, a push
 * campaign's standard link opens its screen from the user's navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInNextScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstSignInRegistersDeviceAndOpensNextScreen() throws Exception {
        Intent next = SignIn.signIn("alex.morgan", "Harbor2024!");

        // accounts are the home page in the user's navigation: AccountNavigation opens the home page
        assertEquals(HomePageController.class.getName(), next.getComponent().getClassName());
        AppSession session = AppSession.getInstance();
        assertTrue(session.isLoggedIn);
        BankData.Session open = BankServer.data().sessions.get(session.sessionId);
        assertEquals("alex.morgan", open.user.loginId);
        // the device's client credentials, kept in the user's vault, are the ones the bank issued
        String key = ServiceLocator.get(CryptoHelper.class).read(LoginPreferenceKeys.getConsumerKeyKey());
        assertEquals(open.user, BankServer.data().deviceOwner(key));
    }

    @Test
    public void pushCampaignStandardLinkOpensItsScreen() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");

        Activity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(app, DeepLinkActivity.class).putExtra("stdLink", "Locations")).setup().get();

        assertEquals(LocationActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
    }
}
