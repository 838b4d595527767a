package com.banking.bankinglibrary.pushcampaign.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.banking.bankinglibrary.utils.Utils;
import com.obvora.internal.PulsateManager;
import com.obvora.internal.PulsateProvider;

import events.AppSession;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import marketing.MarketingNotificationsManager;
import marketing.MarketingNotificationsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BankServer;

/**
 * After sign-in the host starts the messaging session for the user's alias on the messaging
 * server; the session authorises the user, so the marketing feed opens the SDK's inbox screen.
 * Logging out ends that session without an error, and the feed no longer opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PulsateMarketingNotificationsManagerTest {

    @Test
    public void sessionOpensTheFeedUntilLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        app.getSharedPreferences("pulsate_settings", 0).edit()
                .putString("serverUrl", BankServer.baseUrl()).commit();
        PulsateProvider.getDI(app);
        MarketingNotificationsManager marketing = MarketingNotificationsProvider.getInstance();
        // a fresh start: no user yet, and the app's one marketing manager (kept by the JVM from an
        // earlier test's application) has not met this application's SDK
        AppSession.getInstance().reset();
        ((PulsateMarketingNotificationsManager) marketing).pulsateManager = null;
        marketing.initPulsate(app);
        AppSession.getInstance().alias = "alex.morgan";

        marketing.startPulsateSession();
        PulsateManager sdk = PulsateProvider.getDI().pulsateManager();
        waitFor(() -> sdk.getSessionData() != null);
        assertNotNull("no session from the messaging server", sdk.getSessionData());

        marketing.showFeed();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the feed did not open", next);
        assertEquals("com.obvora.internal.features.feed.PulsateInboxActivity",
                next.getComponent().getClassName());

        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            marketing.logoutPulsate();
            waitFor(() -> sdk.getSessionData() == null);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("the session is still open", sdk.getSessionData());
            assertTrue("logout failed: " + errors, errors.isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
        marketing.showFeed();
        assertNull("the feed opened after logout", shadowOf(app).getNextStartedActivity());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
