package com.banking.landaro.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.banking.bankinglibrary.R;
import com.banking.landaro.LandaRoConfigurator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The card hub launches the card services once per session; while they aren't set up it asks
 * the user to try again, and confirming ends the hub's session so the next visit launches anew.
 * (Setting them up and the card app's launch stop at lost strings: CardAppConfigStorage and
 * SdkSession parse "".)
 */
@RunWith(RobolectricTestRunner.class)
public class LandaRoControllerTest {

    @Test
    public void cardHubWithoutCardServicesAsksToTryAgain() {
        Application app = RuntimeEnvironment.getApplication();
        LandaRoConfigurator.INSTANCE.setSessionActive(false);

        LandaRoController hub = Robolectric.buildActivity(LandaRoController.class,
                new Intent(app, LandaRoController.class)).setup().get();
        assertTrue(LandaRoConfigurator.INSTANCE.getSessionActive());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_data_try_again_title), shadowOf(message).getMessage().toString());

        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.isFinishing());
        assertFalse(LandaRoConfigurator.INSTANCE.getSessionActive());
    }
}
