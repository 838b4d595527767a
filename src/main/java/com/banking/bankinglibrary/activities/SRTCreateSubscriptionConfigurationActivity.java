package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import tracking.AnalyticsTracker;

/**
 * Sets how often a scheduled transfer repeats and when it starts; the schedule comes in and goes back under "CONFIGKEY". The fragment is taken from the layout.
 */
public class SRTCreateSubscriptionConfigurationActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.NavBarTitle_Transfers);
        setContentWithFragments(R.layout.srt_configuration_activity, new int[]{R.id.fragment_srt_configuration}, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker.pauseTracking();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.resumeTracking(this);
    }
}
