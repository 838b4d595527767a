/*
 * Screen for setting the automatic payment amount. Unlike the screens that set the title first, it
 * loads the amount layout and fragment before setting the title, then shows both the back button
 * and the logout control.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Activity for configuring the automatic payment amount.
 */
public class BillPayAutomaticPaymentAmountConfigurationActivity extends IFSActivityController {
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.automatic_payment_amount_activity_layout,
                new int[] { R.id.automatic_payment_amount_fragment }, false);
        actionBarWrapper.setTitle(R.string.automatic_payment_amount_title);
        actionBarWrapper.setBackButtonVisible(true);
        setLogoutVisibility(View.VISIBLE);
    }
}
