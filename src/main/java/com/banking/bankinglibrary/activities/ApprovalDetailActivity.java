package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

import approvals.ApprovalItem;

/**
 * The details of one item waiting for approval (ApprovalItemClickListener starts it for result
 * 501). Approve or decline returns the item with that action chosen, so the list asks to confirm
 * it; back returns nothing.
 */
public class ApprovalDetailActivity extends IFSActivityController {

    public ApprovalItem target;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item comes from the intent on first creation and from saved state after recreation,
        // under the same key.
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (source != null) {
            target = (ApprovalItem) source.getParcelable(Utils.getString(R.string.target));
        }
        titleBar.setTitle(R.string.approval_details);
        setContentWithFragments(R.layout.approval_detail_activity, null, false);
        if (target == null) {
            finish();
            return;
        }
        int kind = target.getType() == 0 ? R.string.payment : target.getType() == 1 ? R.string.template : R.string.user;
        ((TextView) findViewById(R.id.approval_detail_type)).setText(Utils.getString(kind));
        ((TextView) findViewById(R.id.approval_detail_id)).setText(target.getApprovalItemId());
        ((TextView) findViewById(R.id.approval_detail_approval_type)).setText(target.getApprovalType());
        findViewById(R.id.approval_detail_approve).setOnClickListener(v -> choose(true));
        findViewById(R.id.approval_detail_decline).setOnClickListener(v -> choose(false));
    }

    private void choose(boolean approve) {
        target.setApproveSelected(approve);
        target.setDeclineSelected(!approve);
        Intent result = new Intent();
        result.putExtra(Utils.getString(R.string.target), (Parcelable) target);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (target != null) {
            outState.putParcelable(Utils.getString(R.string.target), (Parcelable) target);
        }
    }
}
