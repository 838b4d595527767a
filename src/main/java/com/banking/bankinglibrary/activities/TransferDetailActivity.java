/*
 * Shows a completed transfer: the title comes from the success screen string, the layout holds one
 * fragment container, and analytics tracking pauses and resumes with the activity. Each resume
 * tags the app state as transfer success.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;

import tracking.AnalyticsTracker;

public class TransferDetailActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.terminal_success_screen_title);
        setContentWithFragments(R.layout.transferdetail_activity,
                new int[]{R.id.fragment_transferdetail}, false
        );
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
        AnalyticsTracker.setAppState(IfsAppState.TRANSFER_SUCCESS);
    }
}
