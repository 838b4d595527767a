package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import tracking.AnalyticsTracker;

/**
 * What the scheduled transfer screens share: the Transfers title, their layout with its one
 * fragment, and analytics paused while the screen is away.
 */
public abstract class SRTActivity extends IFSActivityController {

    private final int layoutId;
    private final int fragmentId;

    protected SRTActivity(int layoutId, int fragmentId) {
        this.layoutId = layoutId;
        this.fragmentId = fragmentId;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.NavBarTitle_Transfers);
        setContentWithFragments(layoutId, new int[]{fragmentId}, false);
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
