package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * The details of one item waiting for approval (ApprovalItemClickListener starts it for result
 * 501), shown by ApprovalDetailFragment. A confirmed approve or reject returns the item with that
 * action chosen and, for a payment whose date may change, the delivery date; back returns nothing.
 */
public class ApprovalDetailActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an item there is nothing to show.
        if (getIntent().getExtras() == null
                || getIntent().getParcelableExtra(Utils.getString(R.string.target)) == null) {
            finish();
            return;
        }
        titleBar.setTitle(R.string.approval_details);
        initLayout(R.layout.approval_detail_activity, new int[] { R.id.approval_detail_fragment });
    }
}
