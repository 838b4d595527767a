/*
 * Hosts the fragment that configures how automatic payments end, under its own title and with the
 * logout control shown. It tracks the screen for analytics while resumed.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import tracking.AnalyticsTracker;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Activity for automatic payments end configurations.
 */
public class BillPayAutomaticPaymentEndConfigurationsActivity extends IFSActivityController {
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.bill_pay_automatic_payment_end_configuration_title);
        setContentWithFragments(R.layout.bill_pay_automatic_payment_end_configurations,
                                new int[] { R.id.bill_pay_automatic_payment_end_configurations_fragment }, false);
        setLogoutVisibility(View.VISIBLE);
    }  
    
    @Override
    public final void onPause() {
        super.onPause();
        // Untracking here balances the trackScreen call in onResume, so a paused screen is no
        // longer counted as shown.
        AnalyticsTracker.untrackScreen();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(this);
    }
    
    
}
