package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * The quick access settings opened from the settings screen: quick balance on or off, its accounts and their order.
 */
public class QuickAccessActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.quick_access_activity, new int[]{R.id.fragment_quick_access}, false);
    }
}
