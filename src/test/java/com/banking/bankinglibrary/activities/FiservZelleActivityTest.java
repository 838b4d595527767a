package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lf.ZelleFragmentBuilder;

/**
 * With Fiserv, the Zelle screen gets the user's Zelle token and opens the Fiserv Zelle screen with
 * it, as the user's configuration sets it up; it stays open when the user leaves the app and comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class FiservZelleActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensTheZelleScreenWithTheUsersTokenAndKeepsItOnReturn() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        ActivityController<FiservZelleActivity> controller = Robolectric.buildActivity(FiservZelleActivity.class,
                new Intent(app, FiservZelleActivity.class).putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true)).setup();
        FiservZelleActivity screen = controller.get();
        SignIn.run(() -> zelleScreen(screen) != null);
        // opened for the institution of the user's Zelle configuration
        assertEquals("1234", zelleScreen(screen).getArguments().getString("institutionId"));

        // the user leaves the app and comes back: the screen's fragments hear of the return
        controller.pause().stop().restart().resume();

        assertTrue(zelleScreen(screen).isResumed());
        assertEquals(false, screen.isFinishing());
    }

    private static Fragment zelleScreen(FiservZelleActivity screen) {
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (shown instanceof ZelleFragmentBuilder.ZelleScreen) return shown;
        }
        return null;
    }
}
