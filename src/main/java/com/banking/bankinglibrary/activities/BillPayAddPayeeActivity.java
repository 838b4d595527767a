/*
 * Screen for adding a payee: it sets the add-payee title, then fills the add-payee layout with its
 * single fragment through the base controller's setContentWithFragments call.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayAddPayeeActivity extends IFSActivityController {
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set Screen Title
        actionBarWrapper.setTitle(R.string.Add_payee_screen_title);
        setContentWithFragments(R.layout.bill_pay_add_payee_activity, new int[] { R.id.fragment_addpayee }, false);
    }
    
}
