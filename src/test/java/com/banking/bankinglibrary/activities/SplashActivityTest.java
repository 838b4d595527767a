/*
 * Two Robolectric tests drive the splash screen against the local bank server. Each points
 * RequestHeaders.baseUrl at BankServer, builds the activity, then acts as Android by starting by
 * hand each service the splash queues, and polls until the splash starts its next activity. The
 * first test also checks that the app's launch intent names the splash, that the first queued
 * service is UnSecuredConfigService, and how the splash hands over to login. The second pauses the
 * splash while the config service runs to its end, then resumes it and polls again.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.beltera.mcs.MCSApplication;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import server.BankServer;

/** The launcher starts the splash, which fetches the pre-login config and then opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashThenOpensLogin() throws Exception {
        // Set before the activity is built, so the requests the config service makes go to the
        // local test server.
        RequestHeaders.baseUrl = BankServer.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MCSApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its service request is
        // already queued when this returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // the splash asked for the config update and waits for it
        Intent config = shadowOf(app).peekNextStartedService();
        // peek leaves the intent queued, so the polling loop below still starts this service.
        assertNotNull(config);
        assertEquals(UnSecuredConfigService.class.getName(), config.getComponent().getClassName());
        // Nothing started yet shows the splash waits for the config answer before leaving.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Android runs the services the splash starts; the splash holds at least 3 s of wall-clock time
        Intent login = null;
        // At most 100 rounds of a 100 ms sleep, about 10 s of real time, well past the 3 s the
        // splash holds.
        for (int i = 0; login == null && i < 100; i++) {
            // Robolectric only records started services; this drains the queue, building and
            // starting each one by the class its intent names, including services started during
            // the round.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            Thread.sleep(100);
            // Runs main-looper tasks due within the next second, so delayed posts from the splash
            // and services get to run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            login = shadowOf(splash).getNextStartedActivity();
        }

        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Tests the flag bit in the intent's flag mask.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // the config answer was a success, so no config error is handed to the login screen
        assertFalse(login.hasExtra("KEY_ERROR_ON_UNSECURED_CONFIG"));
        // The splash finishes itself once it has opened login.
        assertTrue(splash.isFinishing());
    }

    /** A fresh install's splash, paused while the config answer comes in, still opens the login once back. */
    @Test
    public void pausedWhileTheConfigArrivesOpensLoginOnResume() throws Exception {
        RequestHeaders.baseUrl = BankServer.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> shown = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class)).setup();
        // Paused before the service runs, so the config answer reaches a paused splash.
        shown.pause();
        Intent config = shadowOf(app).getNextStartedService();
        // get() returns the service instance, whose own stop is watched below.
        Service service = Robolectric.buildService(UnSecuredConfigService.class, config).create().startCommand(0, 1).get();
        // Polls up to 100 times 100 ms until the service stops itself, taken as the config answer
        // handled.
        for (int i = 0; !shadowOf(service).isStoppedBySelf() && i < 100; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        shown.resume();

        Intent login = null;
        for (int i = 0; login == null && i < 100; i++) {
            // After resume the splash may queue another config request; each is run here so the
            // splash is not left waiting.
            for (; (config = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(UnSecuredConfigService.class, config).create().startCommand(0, 1);
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            login = shadowOf(shown.get()).getNextStartedActivity();
        }
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
