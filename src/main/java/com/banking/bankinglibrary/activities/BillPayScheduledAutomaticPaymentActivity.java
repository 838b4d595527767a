package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Hosts the automatic payment rules of one payee (ScheduledAutomaticPaymentFragment), which reads
 * the payee from the "selected_payee" extra; the tree holds the fragment but no screen for it.
 */
public class BillPayScheduledAutomaticPaymentActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.bill_pay_automatic_payment_screen_title);
        setContentWithFragments(R.layout.bill_pay_scheduled_automatic_payment_activity,
                                new int[] { R.id.bill_pay_scheduled_automatic_payment_fragment }, false);
        setLogoutVisibility(View.VISIBLE);
    }

}
