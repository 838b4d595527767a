package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Locale;

import approvals.ApprovalItem;

/**
 * The details of one item waiting for approval (ApprovalDetailActivity). Approve or reject asks
 * to confirm; Yes returns the item, with the delivery date while its field shows, to the list
 * (ResultDialogClickListener), No closes the question (DialogClickListener).
 */
public class ApprovalDetailFragment extends BaseBankingFragment {

    /** Dialog id of the question "Approve payment?" / "Decline payment?". */
    public static final int CONFIRM_DIALOG = 130;

    public ApprovalItem approvalItem;
    /** The delivery date, MM/dd/yyyy; blank until one is picked (MultiClickListener). */
    public TextView dateTxtView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.approval_detail_fragment, container, false);
        dateTxtView = rootView.findViewById(R.id.approval_detail_date);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The item comes from the intent on first creation and from saved state after
        // recreation, under the same key; so does the date.
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (source == null) {
            return;
        }
        approvalItem = (ApprovalItem) source.getParcelable(Utils.getString(R.string.target));
        if (approvalItem == null) {
            return;
        }
        String date = source.getString(Utils.getString(R.string.date_key));
        if (date != null) {
            dateTxtView.setText(date);
        }
        ((TextView) rootView.findViewById(R.id.approval_detail_type)).setText(Utils.getString(typeName(approvalItem)));
        ((TextView) rootView.findViewById(R.id.approval_detail_id)).setText(approvalItem.getApprovalItemId());
        ((TextView) rootView.findViewById(R.id.approval_detail_approval_type)).setText(approvalItem.getApprovalType());
        // Only a payment has a delivery date, and only when the bank lets it be changed.
        boolean dateShown = getIntent().getBooleanExtra(Utils.getString(R.string.modifyDeliveryDate_key), false)
                && approvalItem.getType() == 0;
        rootView.findViewById(R.id.approval_detail_date_row).setVisibility(dateShown ? View.VISIBLE : View.GONE);
        dateTxtView.setVisibility(dateShown ? View.VISIBLE : View.GONE);
        dateTxtView.setOnClickListener(new MultiClickListener(this, 0));
        rootView.findViewById(R.id.approval_detail_approve).setOnClickListener(this);
        rootView.findViewById(R.id.approval_detail_decline).setOnClickListener(new DispatchingClickListener(this, 1));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.approval_detail_approve) {
            if (approvalItem != null) {
                approvalItem.setRejected(false);
                approvalItem.setApproved(true);
            }
            submitApproval(approvalItem);
        }
        super.onClick(view);
    }

    /** The delivery date field. */
    public TextView getDateField() {
        return dateTxtView;
    }

    /** Asks to confirm the action chosen on the item; a null item asks nothing. */
    public void submitApproval(ApprovalItem item) {
        if (item == null) {
            return;
        }
        approvalItem = item;
        item.setDialogShown(true);
        showDialog(CONFIRM_DIALOG);
    }

    public void submitApprovalItem(ApprovalItem item) {
        submitApproval(item);
    }

    /** Closes the question and the keyboard before the screen returns its result. */
    public void prepareToFinish() {
        if (approvalItem != null) {
            approvalItem.setDialogShown(false);
        }
        dismissDialog();
        hideKeyboard();
    }

    @Override
    public Dialog createDialog(int id) {
        if (id != CONFIRM_DIALOG || approvalItem == null) {
            return super.createDialog(id);
        }
        // Reads action, space, lowercased type, question mark, as the list asks: "Approve payment?".
        String action = Utils.getString(approvalItem.isApprove() ? R.string.Approve : R.string.Decline);
        String message = action + " " + Utils.getString(typeName(approvalItem)).toLowerCase(Locale.ROOT) + "?";
        return new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(Utils.getString(R.string.AlertButton_Yes),
                        new ResultDialogClickListener(this, approvalItem))
                .setNegativeButton(Utils.getString(R.string.AlertButton_No), new DialogClickListener(this, 0))
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (approvalItem != null) {
            outState.putParcelable(Utils.getString(R.string.target), (Parcelable) approvalItem);
        }
        if (dateTxtView != null) {
            outState.putString(Utils.getString(R.string.date_key), dateTxtView.getText().toString());
        }
    }

    private static int typeName(ApprovalItem item) {
        return item.getType() == 0 ? R.string.payment : item.getType() == 1 ? R.string.template : R.string.user;
    }
}
