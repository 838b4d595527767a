package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import tracking.AnalyticsTracker;

/**
 * Sets when a scheduled transfer ends; the choice comes in and goes back under "ENDCONFIGKEY". The fragment is taken from the layout.
 */
public class SRTCreateSubscriptionEndsConfigurationActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.NavBarTitle_Transfers);
        setContentWithFragments(R.layout.srt_end_configuration_activity, new int[]{R.id.fragment_srt_end_configuration}, false);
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
