package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.core.view.LoginPreferenceKeys;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.RequestHeaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import events.AppSession;
import locator.ServiceLocator;
import securestore.SecureVaultSlot;
import server.BankData;
import server.BankServer;

/**
 * E1: the deposit entry asks the bank for the user's remote deposit registration; a registered
 * user goes straight on to the deposit screen, one who is not is shown the terms, and accepting
 * them registers the user at the bank and goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class RDCGetStartedTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registeredUserGoesOnToTheDeposit() throws Exception {
        signIn("alex.morgan", "Harbor2024!");
        Activity entry = Robolectric.buildActivity(RDCGetStartedActivity.class,
                new Intent(app, RDCGetStartedActivity.class)).setup().get();
        Intent next = waitForNext(entry);

        assertEquals(DepositCheckActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void acceptingTheTermsRegistersTheUser() throws Exception {
        signIn("sam.lee", "Maple#77");
        Activity entry = Robolectric.buildActivity(RDCGetStartedActivity.class,
                new Intent(app, RDCGetStartedActivity.class)).setup().get();
        for (int i = 0; i < 100 && entry.findViewById(R.id.notregisteredlayout).getVisibility() != View.VISIBLE; i++) {
            settle();
        }
        assertEquals(View.VISIBLE, entry.findViewById(R.id.notregisteredlayout).getVisibility());

        entry.findViewById(R.id.Btn_accept).performClick();
        Intent next = waitForNext(entry);

        assertEquals(DepositCheckActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The state the app's sign-in leaves: the bank's session, this device's keys in the user's vault. */
    public static void signIn(String login, String password) throws Exception {
        RequestHeaders.baseUrl = BankServer.baseUrl();
        BankData.Session session = BankServer.data().signIn("1234", login, password);
        String[] device = BankServer.data().registerDevice(session.user);
        SecureVaultSlot vault = ServiceLocator.get(SecureVaultSlot.class);
        vault.keyName = null;
        vault.create(session.user.userId, password, login);
        vault.secureVault.i(LoginPreferenceKeys.getConsumerKeyKey(), device[0]);
        vault.secureVault.i(LoginPreferenceKeys.getConsumerSecretKey(), device[1]);
        AppSession app = AppSession.getInstance();
        app.signingKey = session.token;
        app.signingSecret = session.tokenSecret;
        app.sessionId = session.id;
        app.customerId = session.user.customerId;
        app.userId = session.user.userId;
        app.userGuid = session.user.guid;
        app.setLoggedIn(true);
    }

    /** Runs the services the screen started (Android would) and lets the answers arrive. */
    public static void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
        }
        Thread.sleep(20);
        ShadowLooper.idleMainLooper();
    }

    private static Intent waitForNext(Activity screen) throws Exception {
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            settle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }
}
