/*
 * Lays out its single fragment once the base controller's onCreate has run, and adds no logic of
 * its own.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Turns quick balance on or off for this device.
 */
public class QuickBalanceSettingsActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment id must be present in this layout.
        setContentWithFragments(R.layout.quick_balance_settings_activity, new int[]{R.id.fragment_quick_balance_settings}, false);
    }
}
