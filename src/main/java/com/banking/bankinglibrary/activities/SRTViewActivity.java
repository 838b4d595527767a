package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import tracking.AnalyticsTracker;

/**
 * Shows one scheduled transfer, or the success screen after one was saved, with its fragment taken
 * from the layout. The mode and the transfer come in the intent's extras.
 */
public class SRTViewActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.NavBarTitle_Transfers);
        setContentWithFragments(R.layout.srt_view_activity, new int[]{R.id.fragment_srt_view}, false);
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
