package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;

import tracking.AnalyticsTracker;

/**
 * Shows the image of a deposit slip from the transaction history. The history row hands the
 * account id, slip identifier, date and amount to the fragment in the intent extras.
 */
public class DepositSlipImageActivity extends IFSActivityController {

    @Override
    public final int getNavigationIndex() {
        return 13;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarHelper.setElevationEnabled(false);
        setContentWithFragments(R.layout.deposit_slip_display_activity, new int[]{R.id.fragment_depositslipdisplay}, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackState(IfsAppState.CHECK_IMAGE);
    }
}
