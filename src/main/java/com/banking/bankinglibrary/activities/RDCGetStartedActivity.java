package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * The entry of check deposit: RDCGetStartedFragment checks the customer's registration and goes on to DepositCheckActivity, or shows the terms, the status page or an error.
 */
public class RDCGetStartedActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarHelper.setTitleRes(R.string.check_deposit_header);
        setContentWithFragments(R.layout.rdc_getstarted_activity, new int[]{R.id.fragment_rdcgetstarted}, false);
    }
}
