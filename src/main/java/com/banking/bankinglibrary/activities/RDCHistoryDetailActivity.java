package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * One deposit of the history (RDCHistoryDetailFragment): account, amounts, date, status and the check's images.
 */
public class RDCHistoryDetailActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarHelper.setTitleRes(R.string.rdc_deposit_history);
        setContentWithFragments(R.layout.rdc_check_history_detail_activity, new int[]{R.id.fragment_rdchistorydetail}, false);
    }
}
