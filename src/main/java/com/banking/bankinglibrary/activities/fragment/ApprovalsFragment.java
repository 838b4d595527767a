package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.approval.ApprovalRowPayment;
import com.banking.bankinglibrary.adapters.approval.ApprovalRowTemplate;
import com.banking.bankinglibrary.adapters.approval.ApprovalRowUser;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import app.banking.helpers.ViewFinder;
import app.fingerprint.FingerPrintResult;
import approvals.ApprovalItem;

/**
 * Business approvals: the payments, templates and users waiting for the administrator. A row's
 * approve or decline button chooses the action and a tap on a chosen row asks to confirm it
 * (ApprovalItemClickListener); a tap on a row without a chosen action opens its details.
 */
public class ApprovalsFragment extends BaseBankingFragment {

    /** Message of uiHandler that redraws the list. */
    public static final int MSG_REFRESH = 1;

    /** Receives the result of the fingerprint check that an approval waits on. */
    public interface FingerprintCallback {
        void onAuthenticationResult(FingerPrintResult result);
    }

    public ApprovalItem selectedItem;
    public AlertDialog currentDialog;
    public CountDownTimer deniedTimer;
    public View bannerView;
    /** The operation waiting on a fingerprint check (7: an approval), -1 when none. */
    public int pendingOperation = -1;
    public FingerprintCallback fingerprintCallback;

    public ListView listView;
    public View emptyView;
    public ApprovalListAdapter adapter;
    public final List<ApprovalItem> items = new ArrayList<ApprovalItem>();

    public final Handler uiHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_REFRESH && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return true;
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.approvals_layout, container, false);
        listView = rootView.findViewById(R.id.approvals_list);
        emptyView = rootView.findViewById(R.id.approvals_empty);
        bannerView = rootView.findViewById(R.id.approvals_banner);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        items.clear();
        BusinessPaymentApprovalsDataContainer approvals =
                ViewFinder.getConfiguration(BusinessPaymentApprovalsDataContainer.class);
        for (BusinessPaymentApprovalsDataContainer.Payment payment : approvals.getPayments()) {
            items.add(new ApprovalRowPayment(payment));
        }
        for (BusinessPaymentApprovalsDataContainer.Template template : approvals.getTemplates()) {
            items.add(new ApprovalRowTemplate(template));
        }
        for (BusinessPaymentApprovalsDataContainer.User user : approvals.getUsers()) {
            items.add(new ApprovalRowUser(user));
        }
        adapter = new ApprovalListAdapter(requireContext(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ApprovalItemClickListener(this));
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public Context getApplicationContext() {
        return requireContext().getApplicationContext();
    }

    /** The row of the list that stands for the same approval as the given one, or null. */
    public ApprovalItem findItem(ApprovalItem request) {
        if (request == null) {
            return null;
        }
        for (ApprovalItem item : items) {
            if (item.isSameItem(request)) {
                return item;
            }
        }
        return null;
    }

    /** Closes the confirmation dialog, if one is showing. */
    public void dismissDialogs() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        if (selectedItem != null) {
            selectedItem.setDialogShown(false);
        }
    }

    /**
     * The administrator confirmed the chosen action of the row: the row shows it as being sent
     * and the banner tells so for a few seconds.
     */
    public void processRequest(ApprovalItem item) {
        ApprovalItem row = findItem(item);
        if (row == null) {
            return;
        }
        selectedItem = row;
        row.setProcessing(true);
        if (bannerView != null) {
            if (deniedTimer != null) {
                deniedTimer.cancel();
            }
            deniedTimer = new VisibilityCountdownTimer(this);
            deniedTimer.start();
        }
        uiHandler.sendEmptyMessage(MSG_REFRESH);
    }

    /** The OK of a result dialog: the chosen row is done with and the list is redrawn. */
    public void onDialogConfirmed() {
        dismissDialogs();
        if (selectedItem != null) {
            selectedItem.setApproveSelected(false);
            selectedItem.setDeclineSelected(false);
            selectedItem.setDenySelected(false);
            selectedItem = null;
        }
        uiHandler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void onDestroyView() {
        if (deniedTimer != null) {
            deniedTimer.cancel();
            deniedTimer = null;
        }
        dismissDialogs();
        super.onDestroyView();
    }

    /**
     * One row a waiting item: its kind and id, with approve and decline buttons.
     * Each row's tag is its item, as ApprovalItemClickListener reads it.
     */
    public static final class ApprovalListAdapter extends ArrayAdapter<ApprovalItem> {

        public ApprovalListAdapter(Context context, List<ApprovalItem> items) {
            super(context, R.layout.approvals_list_row, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.approvals_list_row, parent, false);
            ApprovalItem item = getItem(position);
            row.setTag(item);
            int kind = item.getType() == 0 ? R.string.payment : item.getType() == 1 ? R.string.template : R.string.user;
            ((TextView) row.findViewById(R.id.approval_row_type)).setText(Utils.getString(kind));
            ((TextView) row.findViewById(R.id.approval_row_id)).setText(item.getApprovalItemId());
            Button approve = row.findViewById(R.id.approval_row_approve);
            Button decline = row.findViewById(R.id.approval_row_decline);
            approve.setSelected(item.isApprove());
            decline.setSelected(item.isDecline());
            ListView list = (ListView) parent;
            approve.setOnClickListener(v -> choose(list, row, position, item, true));
            decline.setOnClickListener(v -> choose(list, row, position, item, false));
            return row;
        }

        /** Chooses the action on the row and asks to confirm it as a tap on the row does. */
        private void choose(ListView list, View row, int position, ApprovalItem item, boolean approve) {
            item.setApproveSelected(approve);
            item.setDeclineSelected(!approve);
            list.performItemClick(row, position, getItemId(position));
        }
    }
}
