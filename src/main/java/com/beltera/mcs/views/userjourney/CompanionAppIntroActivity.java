/*
 * The companion app's welcome screen names the parent app and lists the steps to the card services
 * there. Its button opens the parent app, or the store page when the app is missing. The button
 * label is chosen once in onCreate from whether the parent package is installed. A second button
 * goes straight to the card app's sign-in, and it is shown only where direct login is enabled in
 * resources.
 */
package com.beltera.mcs.views.userjourney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.LoginActivity;

/**
 * The welcome of the companion card app: it tells that the card services are found in the parent
 * (bank) app and opens it, or, where the app allows it, goes on to the card app's own sign-in.
 */
public class CompanionAppIntroActivity extends AppCompatActivity implements View.OnClickListener {

    private CompanionAppHelper helper;
    private Button parentAppButton;
    private Button getStartedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companion_intro);
        helper = new CompanionAppHelper(this);
        String parentApp = getString(R.string.app_parentAppName_value);
        ((TextView) findViewById(R.id.companion_intro_title))
                .setText(getString(R.string.app_companionapp_welcomeTitle_appInstalled_text, getString(R.string.app_appName_value)));
        ((TextView) findViewById(R.id.companion_intro_description)).setText(String.format(
                getString(R.string.app_companion_description), parentApp, getString(R.string.app_appName_value)));
        ((TextView) findViewById(R.id.companion_intro_steps)).setText(helper.getNavigationSteps());
        parentAppButton = findViewById(R.id.companion_intro_parent_app);
        // Says "go to" when the parent package is installed and "get" when it is not. The label is
        // not checked again if the app is installed while this screen stays open.
        parentAppButton.setText(String.format(getString(
                OnDotAppUtils.isAppInstalled(getString(R.string.app_parentAppPackageName_value), this)
                        ? R.string.app_companion_go_to_parent_app_text
                        : R.string.app_companion_get_parent_app), parentApp));
        parentAppButton.setOnClickListener(this);
        getStartedButton = findViewById(R.id.companion_intro_get_started);
        // Hidden rather than removed, so the click listener below stays set but only fires when
        // direct login is enabled.
        getStartedButton.setVisibility(getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)
                ? View.VISIBLE : View.GONE);
        getStartedButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == parentAppButton) {
            helper.goToParentApp();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishes so that Back from the sign-in does not return to the welcome screen.
            finish();
        }
    }
}
