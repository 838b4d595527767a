/*
 * Screen for automatic payments: after the base setup it titles the action bar, loads the
 * automatic payments layout with its one fragment, and makes the logout control visible.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayAutomaticPaymentActivity extends IFSActivityController {
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.bill_pay_automatic_payment_screen_title);
        setContentWithFragments(R.layout.bill_pay_automatic_payments_activity,
                                new int[] { R.id.bill_pay_automatic_payments_fragment }, false);
        setLogoutVisibility(View.VISIBLE);
    }
    
}
