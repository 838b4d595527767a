/*
 * Starts the first-time splash page with a server-error message in its intent and lets the main
 * looper run so the page can show its loading dialog. It then calls navigateToLogin on the
 * instance the page's companion keeps a reference to. The test checks the intent the page started:
 * it must target the login screen, carry the clear-top flag and hold the same error code, and the
 * page must be finishing.
 */
package com.banking.rnsplashpage.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.services.NetworkService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The first-time splash page shows its loading dialog, then opens login when its JavaScript side asks. */
@RunWith(RobolectricTestRunner.class)
public class RnFirstTimeSplashPageControllerTest {

    @Test
    public void pageOpensLoginWithTheConfigErrorWhenItsScriptAsks() {
        Application app = RuntimeEnvironment.getApplication();
        // Message is Parcelable, so it can travel as an intent extra; only arg1 is set here, and
        // only arg1 is compared at the far end.
        Message error = Message.obtain();
        error.arg1 = NetworkService.STATUS_SERVER_ERROR;
        Intent start = new Intent(app, RnFirstTimeSplashPageController.class)
                .putExtra("KEY_UNSECURE_CONFIG_ERROR", error);

        RnFirstTimeSplashPageController page =
                Robolectric.buildActivity(RnFirstTimeSplashPageController.class, start).setup().get();
        // Runs the tasks the page posted during setup, so the loading dialog is looked up by its
        // tag only after they ran.
        ShadowLooper.idleMainLooper();
        DialogFragment loading =
                (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("Loading_Dialog");
        assertNotNull(loading);
        assertTrue(loading.getDialog().isShowing());

        // the page's JavaScript module calls back into the page it was started from
        RnFirstTimeSplashPageController.Companion.getInstanceRef().get().navigateToLogin();

        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Bitmask test: other flags may be set as well, and only clear-top is required.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The error comes in under KEY_UNSECURE_CONFIG_ERROR but must go out under a different
        // key, KEY_ERROR_ON_UNSECURED_CONFIG.
        Message handedOn = login.getParcelableExtra("KEY_ERROR_ON_UNSECURED_CONFIG");
        assertEquals(NetworkService.STATUS_SERVER_ERROR, handedOn.arg1);
        assertTrue(page.isFinishing());
    }
}
