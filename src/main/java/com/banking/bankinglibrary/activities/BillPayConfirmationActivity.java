/*
 * Shows the bill pay confirmation fragment under a success title and tracks the screen for
 * analytics from onResume until onPause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import tracking.AnalyticsTracker;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayConfirmationActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set Screen Title
        actionBarWrapper.setTitle(R.string.terminal_success_screen_title);
        setContentWithFragments(R.layout.bill_pay_confirmation_activity,
                                new int[] { R.id.bill_pay_confirmation_fragment }, false);
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Paired with trackScreen in onResume, so tracking stops whenever the screen leaves the
        // foreground.
        AnalyticsTracker.untrackScreen();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(this);
    }
}
