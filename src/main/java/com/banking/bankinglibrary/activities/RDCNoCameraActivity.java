package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Check deposit on a device without a camera: RDCNoCameraFragment tells the user so and offers to call or write to the institution.
 */
public class RDCNoCameraActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarHelper.setTitleRes(R.string.check_deposit_header);
        setContentWithFragments(R.layout.rdc_nocamera_activity, new int[]{R.id.fragment_rdcnocamera}, false);
    }
}
