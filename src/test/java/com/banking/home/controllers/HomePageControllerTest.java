/*
 * Signs a user in, empties the shared command cache and starts the home page under Robolectric. It
 * then polls until the accounts widget's three lists hold two rows between them. Finally it checks
 * that the headless home fragment was added under its tag, and that the first service the
 * application was asked to start is LoginService.
 */
package com.banking.home.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.banking.bankinglibrary.activities.SignIn;
import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.banking.bankinglibrary.services.LoginService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home page runs its headless home tasks and draws the accounts widget from the server's accounts. */
@RunWith(RobolectricTestRunner.class)
public class HomePageControllerTest {

    @Test
    public void homePageShowsTheAccountsAndStartsTheHomeTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.signIn("alex.morgan", "Harbor2024!");

        // a fresh start of the app has no answers cached
        com.banking.core.commands.CacheManager.INSTANCE.clear();
        HomePageController home = Robolectric.buildActivity(HomePageController.class,
                new Intent(app, HomePageController.class)).setup().get();
        // Account data arrives asynchronously, so each pass sleeps 50 ms for background work and
        // then drains the main looper for up to a second. There are at most 100 passes, about five
        // seconds of sleeping, before the assertion reports whatever count was reached.
        for (int i = 0; i < 100 && rows(home) < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(2, rows(home));
        // the headless home fragment asked the login service for the account data
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(HomePageController.HOME_FRAGMENT_TAG));
        // getNextStartedService removes and returns the oldest recorded service start, so this
        // checks the first service the home page started.
        assertEquals(LoginService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Sums the item counts of the favorite, external and other account lists. A list with no
     * adapter yet counts as zero, so the polling loop can call this before the widget is filled;
     * one favorite and one other account give 2.
     */
    private static int rows(HomePageController home) {
        int n = 0;
        for (RecyclerView list : new RecyclerView[] {home.getAccountsWidget().getFavoriteAccountsList(),
                home.getAccountsWidget().getExternalAccountsList(), home.getAccountsWidget().getOtherAccountsList()}) {
            if (list.getAdapter() != null) n += list.getAdapter().getItemCount();
        }
        return n;
    }
}
