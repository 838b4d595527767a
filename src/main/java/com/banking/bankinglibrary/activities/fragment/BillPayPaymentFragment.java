package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayConfirmationActivity;
import com.banking.bankinglibrary.adapters.PaymentOptionAdapter;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.SchedulePaymentInfoObj;
import com.banking.bankinglibrary.services.FundingAccountService;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Date;

import app.banking.helpers.BillPayManager;
import app.banking.helpers.DateUtils;
import com.banking.bankinglibrary.services.NetworkService;
import events.AppSession;
import funding.FundingAccountListener;

/**
 * The pay tab of bill pay: the payment form for a new payment. A confirmed payment is scheduled
 * (request type 1010) and the confirmation screen opens; coming back from it with result 103
 * shows the scheduled payments tab.
 */
public class BillPayPaymentFragment extends ConfigAccess implements BillPayActivity.MakePaymentListener,
        BillPayActivity.PayeeRequestListener, BillPayActivity.PayeeAddedListener, FundingAccountListener {

    /**
     * How a payment reaches the payee; the options of a payment name one of these as their
     * method.
     */
    public enum PaymentMethodType {
        UNKNOWN, STANDARD, ELECTRONIC, CHECK, EXPEDITED, OVERNIGHT_CHECK
    }

    /** The payee being paid. */
    public Payee payee;
    /** The dialog of the payment options, while it is shown. */
    public AppCompatDialog optionsDialog;
    public String selectedDeliveryDate;
    public String selectedOptionId;
    public String selectedFee;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(rootView);
        View payButton = rootView.findViewById(R.id.bill_pay_make_payment_btn);
        payButton.setVisibility(View.VISIBLE);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStandardPayment();
            }
        });
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            payee = selectedPayee;
        }

        BillPayActivity activity = (BillPayActivity) getActivity();
        activity.makePaymentListener = this;
        activity.payeeRequestListener = this;
        activity.addListener(this);

        // The accounts to pay from are asked for each time the tab is made.
        AppSession.getInstance().putListener(FundingAccountService.creationTime, this);
        getActivity().startService(new Intent(getApplicationContext(), FundingAccountService.class));
    }

    @Override
    public void onDestroy() {
        BillPayActivity activity = (BillPayActivity) getActivity();
        if (activity != null) {
            activity.removeListener(this);
            if (activity.makePaymentListener == this) {
                activity.makePaymentListener = null;
            }
            if (activity.payeeRequestListener == this) {
                activity.payeeRequestListener = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Opens the form on the payee, when the user has a payee of that id.
     */
    public final void makePaymentForPayee(String payeeId) {
        Payee chosen = findPayee(payeeId);
        if (chosen != null) {
            onPayeeChosen(chosen);
        }
    }

    @Override
    public void onPayeeChosen(Payee payee) {
        super.onPayeeChosen(payee);
        this.payee = payee;
    }

    /**
     * A payee was added: the chosen payee is read again from the payee list.
     */
    @Override
    public void onPayeeAdded() {
        if (payee != null && findPayee(payee.getPayeeId()) != null) {
            onPayeeChosen(findPayee(payee.getPayeeId()));
        }
    }

    @Override
    public void onRequestStarted() {
        fundingAccountView.setText(R.string.Please_wait);
    }

    @Override
    public void onRequestCompleted() {
        refreshFundingAccounts();
        displayFundingAccount(selectedFundingAccount != null ? selectedFundingAccount : getDefaultFundingAccount());
    }

    @Override
    public void onRequestFailed() {
        displayFundingAccount(null);
    }

    public final PaymentMethodType getPaymentMethodType(String method) {
        if (method != null) {
            for (PaymentMethodType type : PaymentMethodType.values()) {
                if (type.name().equalsIgnoreCase(method)) {
                    return type;
                }
            }
        }
        return PaymentMethodType.UNKNOWN;
    }

    /**
     * The standard delivery: no option, no fee; the payment goes to confirmation.
     */
    public final void selectStandardPayment() {
        selectedOptionId = null;
        selectedFee = null;
        selectedDeliveryDate = null;
        if (validateInput()) {
            showDialog(CONFIRM_DIALOG);
        }
    }

    public final String getAmountText() {
        return amountEditText.getText().toString();
    }

    /**
     * A delivery option with a fee was chosen for the amount: the payment goes to confirmation.
     */
    public final void confirmPaymentOption(String amount, String fee, String method) {
        selectedFee = fee;
        if (validateInput()) {
            showDialog(CONFIRM_DIALOG);
        }
    }

    @Override
    public void submitPayment(String selectedFundingAccountId, String payeeId, String amount, Date paymentDate,
            String memo, String deliveryBy) {
        loadBaseInfo(new SchedulePaymentInfoObj(payeeId, selectedFundingAccountId, amount,
                DateUtils.formatIsoDate(paymentDate), memo.isEmpty() ? null : memo, null, selectedOptionId));
    }

    @Override
    public void dispatchMessage(Message msg) {
        dismissDialog();
        if (msg.arg1 == NetworkService.STATUS_SUCCESS && msg.arg2 == 1010) {
            BillPayManager.onPaymentUpdated();
            Intent intent = new Intent(getActivity(), BillPayConfirmationActivity.class);
            intent.putExtra("from Account", selectedFundingAccount.getAccountName());
            intent.putExtra("displayFromAccNumber", selectedFundingAccount.getAccountNumber());
            intent.putExtra("bill amount", Utils.formatAmount(getAmount()));
            intent.putExtra("bill fee amount", selectedFee == null ? "" : Utils.formatAmount(selectedFee));
            startActivityForResult(intent, 102);
            amountEditText.setText("");
            memoEditText.setText("");
        } else if (msg.arg1 == NetworkService.STATUS_SUCCESS && msg.arg2 == 1083) {
            BillPayPayeeDataContainer details = BillPayManager.getPayeeInfo();
            if (details != null && details.getPayee() != null) {
                BillPayManager.updatePayee(details.getPayee());
                onPayeeChosen(details.getPayee());
            }
        } else {
            super.dispatchMessage(msg);
        }
    }

    /**
     * Hands the payment option the user taps to the fragment.
     */
    public static final class PaymentOptionListener implements PaymentOptionAdapter.PaymentOptionSelectionListener {

        public final BillPayPaymentFragment fragment;

        public PaymentOptionListener(BillPayPaymentFragment fragment) {
            this.fragment = fragment;
        }
    }
}
