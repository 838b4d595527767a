package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import tracking.AnalyticsTracker;

/**
 * Creates a scheduled transfer, or edits the one handed in under "EDIT_SUBSCRIPTION_KEY", with
 * its fragment taken from the layout.
 */
public class SRTEditSubscriptionActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.NavBarTitle_Transfers);
        setContentWithFragments(R.layout.srt_edit_subscription_activity, new int[]{R.id.fragment_srt_edit}, false);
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
