package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

/**
 * The settings screen of the signed-in user (SettingsFragment): its rows lead to the web "My
 * settings", push alerts, quick balance and biometric sign-in.
 */
public class SettingsActivity extends SettingsActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.settings_activity, new int[]{R.id.fragment_settings}, false);
    }

    @Override
    public StaticNavigationItem getCurrentNavItem() {
        return StaticNavigationItem.SETTINGS;
    }
}
