/*
 * Shows a pending P2P payment built from the fragment arguments and lets the user cancel it, call
 * the institution, or go to the activities tab. onActivityCreated caches the host P2PActivity,
 * hides its tabs, fills the views, and picks one of two layouts. The timeout layout offers only
 * the view-activity button; the risk-mitigation layout offers cancel and call. Cancelling starts
 * request 1041 with paymentId, and onDataLoaded then drops that payment and switches to the
 * activities tab. Calling may first request CALL_PHONE with code 5, which
 * onRequestPermissionsResult completes.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.utils.Utils;
import permission.CallCapabilityCheck;
import app.banking.helpers.CurrencyFormatter;
import app.banking.helpers.PermissionHelper;
import compat.FilePathBuilder;
import tracking.AnalyticsTracker;

public class P2PPendingFragment extends P2PBaseActivity {
    public static final int NO_REQUEST_CODE;
    public TextView deliveryInfoView;
    public TextView toView;
    public TextView fromAccountView;
    public TextView amountView;
    public TextView infoView;
    public TextView queryView;
    public Button cancelButton;
    public Button callButton;
    public Button viewActivityButton;
    /**
     * Read from P2P_PAYMENT_ID in onActivityCreated. It is sent as p2p_key_contact_id in the
     * cancel request and removed from the payments container once that request is handled.
     */
    public String paymentId;
    /**
     * Cast from getActivity in onActivityCreated, so a host that is not a P2PActivity fails there.
     * Every method that drives the tabs uses it and must run after that point.
     */
    public P2PActivity p2pActivity;

    static {
        NO_REQUEST_CODE = 0;
    }

    @Override
    public final boolean shouldShowPendingNotice() {
        // Shows the tabs that onActivityCreated hid, and always returns false.
        this.p2pActivity.showTabs();
        return false;
    }

    @Override
    public final void onDataLoaded(int i, Bundle bundle) {
        // Only id 1041, the request started by CancelPaymentClickListener, is handled; other ids
        // are ignored.
        if (1041 == i) {
            this.p2pActivity.reloadFragment();
            P2PPaymentsDataContainer paymentsContainer = P2PBaseActivity.getPaymentsContainer();
            // With no payments container the removal is skipped, but the tab switch below still
            // runs.
            if (paymentsContainer != null) {
                paymentsContainer.removePayment(this.paymentId);
            }
            this.p2pActivity.showTabs();
            this.p2pActivity.refreshFragment();
            this.p2pActivity.getP2PFragment().tabHost.setCurrentTabByTag(Utils.getString(R.string.p2p_activities_tab_tag));
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.p2pActivity = (P2PActivity) getActivity();
        // The tabs stay hidden while this detail screen is up, until shouldShowPendingNotice or a
        // switch to the activities tab shows them.
        this.p2pActivity.hideTabs();
        // The wait dialog covers the filling of the views and is closed by dismissDialog at the
        // end of this method.
        showLoading(0);
        this.fromAccountView = (TextView) findViewById(R.id.p2p_pending_from_account);
        this.deliveryInfoView = (TextView) findViewById(R.id.p2p_pending_delivery_info);
        this.infoView = (TextView) findViewById(R.id.p2p_pending_info);
        this.toView = (TextView) findViewById(R.id.p2p_pending_to);
        this.amountView = (TextView) findViewById(R.id.p2p_pending_amount);
        this.queryView = (TextView) findViewById(R.id.p2p_pending_query);
        this.cancelButton = (Button) findViewById(R.id.p2p_pending_cancel_button);
        this.callButton = (Button) findViewById(R.id.p2p_pending_call_button);
        this.viewActivityButton = (Button) findViewById(R.id.p2p_pending_view_activity_button);
        // getArguments must be non-null. Any string key that is missing reads as null, and a
        // missing timeout flag reads as false, which selects the risk-mitigation layout.
        String string = getArguments().getString("P2P_TO_FIRSTNAME");
        String string2 = getArguments().getString("P2P_TO_LASTNAME");
        P2PPaymentStatusEnum p2PPaymentStatusEnum = (P2PPaymentStatusEnum) getArguments().getSerializable("P2P_PAYMENT_STATUS");
        String string3 = getArguments().getString("P2P_FROM_ACCOUNT");
        String string4 = getArguments().getString("P2P_DELIVERY_SPEED");
        String string5 = getArguments().getString("P2P_DISPLAY_ACCOUNT_NUMBER");
        String string6 = getArguments().getString("P2P_SENDMONEY_AMOUNT");
        String string7 = getArguments().getString("P2P_SENT_TO_TOKEN");
        this.paymentId = getArguments().getString("P2P_PAYMENT_ID");
        boolean z = getArguments().getBoolean("P2P_PAYMENT_TIMEOUT_ERROR");
        // Only a non-empty first name goes through c_2.g, and the last name is joined only when
        // non-empty. The sent-to token is always passed to the last concat after a " " separator,
        // even when empty or null.
        String empty = !TextUtils.isEmpty(string) ? androidx.appcompat.widget.c_2.g("", string) : "";
        String concat = FilePathBuilder.concat(!TextUtils.isEmpty(string2) ? FilePathBuilder.concat(empty, " ", string2) : empty, " ", string7);
        // This listener is set in both layouts, although the risk-mitigation layout hides the
        // button.
        this.viewActivityButton.setOnClickListener(new P2PActivitiesTabListener(this));
        // The timeout layout hides the query text and the cancel and call buttons, leaving
        // view-activity as the only action.
        if (z) {
            this.infoView.setText(Utils.getString(R.string.p2p_pending_screen_info_CE_timeout_error));
            this.queryView.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);
            this.callButton.setVisibility(View.GONE);
        } else {
            this.cancelButton.setOnClickListener(new CancelPaymentClickListener());
            this.callButton.setOnClickListener(new CallPhoneClickListener());
            this.infoView.setText(Utils.getString(R.string.p2p_pending_screen_info_risk_mitigation));
            this.queryView.setText(Utils.getString(R.string.p2p_pending_screen_query_risk_mitigation));
            this.viewActivityButton.setVisibility(View.GONE);
        }
        // The raw amount string is formatted by CurrencyFormatter before it goes into the amount
        // template.
        this.amountView.setText(Utils.getFormattedString(R.string.p2p_payment_detail_amount, CurrencyFormatter.format(string6)));
        this.toView.setText(Utils.getFormattedString(R.string.p2p_payment_detail_to, concat));
        this.deliveryInfoView.setText(Utils.getFormattedString(R.string.p2p_payment_detail_deliver_in, string4));
        // The from line joins the account name and the display account number with a space.
        this.fromAccountView.setText(Utils.getFormattedString(R.string.p2p_payment_detail_from, FilePathBuilder.concat(string3, " ", string5)));
        this.p2pActivity.applyFragmentState(Utils.getString(R.string.p2p_pay_tab_tag));
        dismissDialog();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent, so the layout root's own layout params are not applied. The
        // view is stored in rootView.
        this.rootView = wrapInflater(layoutInflater).inflate(R.layout.p2p_pending_fragment_layout, (ViewGroup) null);
        return this.rootView;
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // 5 is the request code used for the CALL_PHONE permission.
        if (i == 5) {
            // Cleared before the result is read. The next call click therefore checks
            // isPermissionDenied again instead of dialing straight away.
            PermissionHelper.permissionRequested = false;
            // On a grant, dials the FI container's number, and a missing container does nothing. A
            // denial shows the denied-permission dialog instead.
            if (PermissionHelper.isAllGranted(iArr)) {
                P2PFIDataContainer fiContainer = getFiContainer();
                if (fiContainer != null) {
                    Utils.dialPhoneNumber(fiContainer.getPhoneNumber());
                    return;
                }
                return;
            }
            PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
        }
    }

    /**
     * Dials the number from getFiContainer when it is non-empty and the device has telephony. With
     * no container, no number or no telephony the click does nothing.
     */
    public final class CallPhoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                int requestCode = P2PPendingFragment.NO_REQUEST_CODE;
                P2PFIDataContainer fiContainer = P2PPendingFragment.this.getFiContainer();
                if (fiContainer != null) {
                    String phoneNumber = fiContainer.getPhoneNumber();
                    if (!TextUtils.isEmpty(phoneNumber) && CallCapabilityCheck.hasTelephony()) {
                        // Dials at once when permissionRequested is set or isPermissionDenied
                        // reports false. Otherwise it requests CALL_PHONE with code 5, whose
                        // answer onRequestPermissionsResult handles.
                        if (PermissionHelper.permissionRequested || !PermissionHelper.isPermissionDenied(P2PPendingFragment.this.getContext(), "android.permission.CALL_PHONE")) {
                            Utils.dialPhoneNumber(phoneNumber);
                        } else {
                            PermissionHelper.requestPermissionFromFragment(5, P2PPendingFragment.this, "android.permission.CALL_PHONE");
                        }
                    }
                }
            } catch (ActivityNotFoundException e) {
                e.getMessage();
                // An ActivityNotFoundException raised while dialing becomes an on-screen error
                // instead of escaping the click handler.
                Utils.showActivityNotFoundError();
            }
        }
    }

    /**
     * Starts request 1041 through the host, with the payment id under p2p_key_contact_id, then
     * tracks the cancel. onDataLoaded handles the 1041 result.
     */
    public final class CancelPaymentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int requestCode = P2PPendingFragment.NO_REQUEST_CODE;
            Bundle bundle = new Bundle();
            bundle.putString("p2p_key_contact_id", P2PPendingFragment.this.paymentId);
            P2PPendingFragment.this.p2pActivity.startRequest(1041, bundle);
            AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_ACTIVITY_CANCELLED_PAYMENT);
        }
    }

    /**
     * Shows the wait dialog (the dialog factory's 102) with the text of the string id, or the
     * plain wait text for 0, until dismissDialog.
     */
    public final void showLoading(final int loadingMessageId) {
        currentRequestId = loadingMessageId;
        showDialog(102);
    }
}
