/*
 * Routes each option tap for one payee. Paying goes back to the bill pay screen, automatic
 * payments first asks for the payee's rules, the eBill row opens enrollment or management, and
 * history and edit open their own screens. The payee field is the payee shown and passed on. It is
 * replaced after an edit result, after a 1083 answer, and from saved state. fromAddPayee decides
 * how the screen closes: after an add it starts the bill pay screen instead of setting a result
 * for the screen that opened it.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentActivity;
import com.banking.bankinglibrary.activities.BillPayEBillEnrollmentActivity;
import com.banking.bankinglibrary.activities.BillPayEditPayeeDetailsActivity;
import com.banking.bankinglibrary.activities.BillPayManageEBillActivity;
import com.banking.bankinglibrary.activities.BillPayPayeeHistoryActivity;
import com.banking.bankinglibrary.activities.BillPayScheduledAutomaticPaymentActivity;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPaymentRulesInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.BillPayManager;
import com.banking.bankinglibrary.services.NetworkService;
import ebill.PayeeEBillState;

/**
 * The options of one payee ("selected_payee"), opened from the payees (request 104) or right after
 * the payee was added ("from_add_payee"): pay it, its automatic payments, its eBills when it
 * offers them, its payment history, and its details to edit.
 */
public class BillPayPayeeOptionsFragment extends BaseBankingFragment {

    /**
     * Request codes of the screens opened from here. onActivityResult checks the edit code and the
     * two eBill codes.
     */
    public static final int EDIT_PAYEE_REQUEST = 101;
    public static final int AUTOMATIC_PAYMENTS_REQUEST = 100;
    public static final int EBILL_REQUEST = 109;
    public static final int EBILL_ENROLLMENT_REQUEST = 110;

    /**
     * Each of these views gets this fragment as its click listener, and onClick matches on the
     * same ids.
     */
    private static final int[] OPTIONS = {R.id.payee_option_pay, R.id.payee_option_automatic_payments,
            R.id.payee_option_ebills, R.id.payee_option_history, R.id.payee_option_edit};

    public Payee payee;
    public boolean fromAddPayee;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bill_pay_payee_options_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A payee changed here (edited, eBills started or stopped) survives recreation.
        if (savedInstanceState != null) {
            payee = savedInstanceState.getParcelable("selected_payee");
        } else {
            payee = getIntent().getParcelableExtra("selected_payee");
        }
        // Read from the intent each time, with false when the extra is missing.
        fromAddPayee = getIntent().getBooleanExtra("from_add_payee", false);
        for (int option : OPTIONS) {
            // Every id in OPTIONS has to be in the layout, because the result of findViewById is
            // used without a null check.
            findViewById(option).setOnClickListener(this);
        }
        showPayee();
    }

    /**
     * The payee's name and account number; eBills are offered only by a payee that sends them or
     * could.
     */
    public final void showPayee() {
        ((TextView) findViewById(R.id.bill_pay_payee_header_text)).setText(payee.getPayeeName());
        ((TextView) findViewById(R.id.bill_pay_payee_account)).setText(Utils.formatAccountNumber(payee.getPayeeAccNumber()));
        // The eBills row shows only when the status is set and is not NOT_AVAILABLE.
        Payee.EBillStatus eBillStatus = payee.getEBillStatus();
        findViewById(R.id.payee_option_ebills).setVisibility(
                eBillStatus != null && eBillStatus != Payee.EBillStatus.NOT_AVAILABLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.payee_option_pay) {
            // A null eBill id means a plain payment with no bill attached.
            payPayee(null);
        } else if (id == R.id.payee_option_automatic_payments) {
            // Whether the payee has rules decides between their list and a new rule (answer 1082).
            loadBaseInfo(new BillPayPaymentRulesInfoObj(payee.getPayeeId()));
        } else if (id == R.id.payee_option_ebills) {
            // canEnroll picks both the screen and the request code, and the code tells
            // onActivityResult which results to act on.
            boolean enroll = new PayeeEBillState(payee).canEnroll();
            Intent eBills = new Intent(getApplicationContext(),
                    enroll ? BillPayEBillEnrollmentActivity.class : BillPayManageEBillActivity.class);
            eBills.putExtra("PAYEE_ID", payee.getPayeeId());
            eBills.putExtra("PAYEE_DISPLAY_NAME", payee.getPayeeName());
            // Both eBill screens get the payee by id and display name rather than the whole payee.
            startActivityForResult(eBills, enroll ? EBILL_ENROLLMENT_REQUEST : EBILL_REQUEST);
        } else if (id == R.id.payee_option_history) {
            Intent history = new Intent(getApplicationContext(), BillPayPayeeHistoryActivity.class);
            history.putExtra("PAYEE_ID", payee.getPayeeId());
            history.putExtra("PAYEE_DISPLAY_NAME", payee.getPayeeName());
            startActivity(history);
        } else if (id == R.id.payee_option_edit) {
            Intent edit = new Intent(getApplicationContext(), BillPayEditPayeeDetailsActivity.class);
            edit.putExtra("selected_payee", payee);
            startActivityForResult(edit, EDIT_PAYEE_REQUEST);
        }
    }

    /**
     * Back at the bill pay screen, its payment tab pays this payee (and the bill, if one is
     * given): a result 112 to the payees' request, or, after an add, the bill pay screen brought
     * to the front.
     */
    public final void payPayee(String eBillId) {
        // After an add, the bill pay screen is started with the payee id and a flag to make a
        // payment; no result is set.
        if (fromAddPayee) {
            startActivity(billPayIntent().putExtra("MAKE_A_PAYMENT_KEY", true)
                    .putExtra("payeeId", payee.getPayeeId()));
        } else {
            Intent result = new Intent();
            result.putExtra("payeeId", payee.getPayeeId());
            result.putExtra("KEY_EBILL_ID", eBillId);
            // Result 112 carries the payee id and the eBill id, which is null for a plain payment.
            getActivity().setResult(112, result);
        }
        // Runs on both paths, so this screen always closes after a pay choice.
        finish();
    }

    /** The bill pay screen beneath, told that a payee was added. */
    private Intent billPayIntent() {
        Intent billPay = new Intent(getApplicationContext(), BillPayActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, the screens above an existing bill pay screen are closed
        // and that screen gets the new intent instead of a new screen being made.
        billPay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        billPay.putExtra("from_add_payee", true);
        return billPay;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edited payee from the edit screen replaces this one and is shown again.
        if (requestCode == EDIT_PAYEE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            payee = data.getParcelableExtra("selected_payee");
            showPayee();
        } else if (requestCode == EBILL_REQUEST && resultCode == 112 && data != null) {
            payPayee(data.getStringExtra("KEY_EBILL_ID"));
        } else if ((requestCode == EBILL_REQUEST && resultCode == 107)
                || (requestCode == EBILL_ENROLLMENT_REQUEST && resultCode == Activity.RESULT_OK)) {
            // eBills stopped or started: the payee is read again.
            loadBaseInfo(new BillPayPayeeInfoObj(1083, 2, payee.getPayeeId()));
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == NetworkService.STATUS_SUCCESS) {
            dismissDialog();
            // 1082 answers the rules request sent by the automatic payments option.
            if (msg.arg2 == 1082) {
                PaymentRulesDataContainer rules = BillPayManager.getCachedRules();
                // Cached rules count only when they belong to this payee and are not empty.
                // Example: rules cached for another payee send the user to the new rule screen.
                boolean hasRules = rules != null && payee.getPayeeId().equals(rules.getPayeeId())
                        && !rules.getPaymentRules().isEmpty();
                Intent automaticPayments = new Intent(getApplicationContext(), hasRules
                        ? BillPayScheduledAutomaticPaymentActivity.class : BillPayAutomaticPaymentActivity.class);
                automaticPayments.putExtra("selected_payee", payee);
                startActivityForResult(automaticPayments, AUTOMATIC_PAYMENTS_REQUEST);
            } else if (msg.arg2 == 1083) {
                // 1083 answers the payee request sent after eBills start or stop. The refreshed
                // payee updates the shared list and the display.
                BillPayPayeeDataContainer details = BillPayManager.getPayeeDataContainer();
                if (details != null && details.getPayee() != null) {
                    payee = details.getPayee();
                    BillPayManager.updatePayee(payee);
                    showPayee();
                }
            }
        } else {
            super.dispatchMessage(msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After an add, the bill pay screen beneath shows the new payee.
        if (fromAddPayee && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            startActivity(billPayIntent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current payee, which onActivityCreated reads before the intent extra.
        outState.putParcelable("selected_payee", payee);
    }
}
