/*
 * Shows the automatic payment email confirmation fragment, with a title from string resources and
 * a visible back button. The screen is tracked for analytics from onResume until onPause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import tracking.AnalyticsTracker;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Activity to handle the Bill Pay Payment Email confirmation Views, and Interactions.
 */
public class BillPayAutomaticPaymentEmailActivity extends IFSActivityController {
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.bill_pay_automatic_payment_email_activity,
                                new int[] { R.id.bill_pay_automatic_payment_email_fragment }, false);
        actionBarWrapper.setTitleText(Utils.getString(R.string.bill_pay_automatic_payment_email_title));
        actionBarWrapper.setBackButtonVisible(true);
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Each resume tracks the screen again, so every pause must untrack it to keep the two
        // calls paired.
        AnalyticsTracker.untrackScreen();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(this);
    }
    
}
