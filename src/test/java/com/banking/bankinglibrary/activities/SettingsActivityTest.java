package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import app.banking.helpers.LoginPreferenceKeys;
import app.banking.helpers.PrefsStore;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.switchmaterial.SwitchMaterial;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import server.BankServer;

/**
 * The signed-in user's settings show the app's version, lead to the quick access hub and
 * open the bank's page of the user's settings, and show and turn off the device that the sign-in remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsShowTheVersionAndOpenQuickAccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.signIn("alex.morgan", "Harbor2024!");
        // what the login form keeps when the user signs in with a password
        PrefsStore.putString(LoginPreferenceKeys.getLoginModeKey(), "username_login");

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();
        assertEquals(Utils.getAppVersion(), ((TextView) settings.findViewById(R.id.app_version_value)).getText().toString());

        View quickBalance = settings.findViewById(R.id.quick_balance_row);
        assertEquals(View.VISIBLE, quickBalance.getVisibility());
        quickBalance.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(QuickAccessActivity.class.getName(), next.getComponent().getClassName());
        // The quick access hub tells that quick balance is off on this device
        QuickAccessActivity hub = Robolectric.buildActivity(QuickAccessActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.qb_off),
                ((TextView) hub.findViewById(R.id.qb_current_device_state)).getText().toString());
    }

    @Test
    public void mySettingsOpenTheBanksPageOfTheUsersSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.signIn("alex.morgan", "Harbor2024!");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();
        TextView row = settings.findViewById(R.id.my_settings_row);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(app.getString(R.string.my_settings_title), row.getText().toString());
        row.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MySettingsActivity.class.getName(), next.getComponent().getClassName());

        MySettingsActivity page = Robolectric.buildActivity(MySettingsActivity.class, next).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.my_settings_web_view));
        assertEquals(BankServer.baseUrl() + "my-settings", web.getLastLoadedUrl());
        // the web view asks the bank for the page with the app's headers: the signed-in user's settings
        HttpURLConnection get = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        for (Map.Entry<String, String> header : web.getLastAdditionalHttpHeaders().entrySet()) {
            get.setRequestProperty(header.getKey(), header.getValue());
        }
        String html = new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Alex Morgan") && html.contains("Login ID: alex.morgan"));
    }

    @Test
    public void rememberDeviceShowsTheSignInsDeviceAndTurnsItOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a sign-in from a new device whose second factor remembers the device
        SignIn.answerText(SignIn.signIn("riley.chen", "Willow#88"), "riley.chen");
        PrefsStore.putString(LoginPreferenceKeys.getLoginModeKey(), "username_login");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();
        SwitchMaterial remember = settings.findViewById(R.id.remember_device_switch);
        assertTrue(remember.isChecked());

        remember.performClick();
        ShadowLooper.idleMainLooper();
        Button forget = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Forget", forget.getText().toString()); // it forgets the device, so it doesn't read "Remember"
        forget.performClick();
        ShadowLooper.idleMainLooper(); // the dialog hands its click on through the main looper
        assertFalse(remember.isChecked());
        assertFalse(PrefsStore.getBoolean("rememberDevice"));
    }
}
