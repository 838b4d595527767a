package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * One side of a deposited check at full size (RDCHistoryDetailFullImageFragment), to pinch and zoom.
 */
public class RDCHistoryDetailFullImageActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarHelper.setTitleRes(R.string.rdc_deposit_history);
        setContentWithFragments(R.layout.rdc_check_history_detail_full_image_activity, new int[]{R.id.fragment_rdchistorydetailfullimage}, false);
    }
}
