/*
 * Shows the full details of one bill-pay payment, along with its linked eBill, and lets the user
 * cancel or edit it while it is scheduled. onActivityCreated takes the Payment from saved state or
 * the launching intent, wraps it in a BillPaymentViewModel and calls populateViews, which fills
 * each row and, when the payment has a bill id, either shows a cached eBill or sends an eBill
 * request guarded by requestPending. Server responses arrive in dispatchMessage: code 1076 shows
 * the eBill, code 1011 refreshes cached bill-pay data and closes the screen, and failures go
 * through handleServerMessage. Cancelling goes through a confirmation dialog whose event reaches
 * onConfirmationEvent over the event bus, which is registered only between onStart and onStop.
 * Editing starts BillPayEditPaymentActivity, and onActivityResult rebuilds the views from the
 * returned payment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayEditPaymentActivity;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2;
import com.banking.bankinglibrary.billpay.BillPayType;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.BillPayEBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayUnpaidBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayGetEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.CancelPaymentInfoObj;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayEBillViewModel;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel.PaymentStatus;

import org.greenrobot.eventbus.Subscribe;
import app.banking.helpers.BillPayManager;
import app.banking.helpers.BusinessDateHelper;
import app.banking.helpers.ComponentLocator;
import events.AppSession;
import app.theme.ColorResources;
import com.banking.bankinglibrary.services.NetworkService;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to display Full Details for BillPay payment
 */
public class BillPayPaymentDetailsFragment extends BaseBankingFragment {

    public static final int DEFAULT_INT = 0;
    /**
     * Read from the "PAYMENT" extra or saved state, and replaced after an edit; while it is null,
     * no view model is built and no views are filled.
     */
    public Payment payment;
    /**
     * Built from payment each time payment is (re)loaded, and read by populateViews and
     * onConfirmationEvent.
     */
    public BillPaymentViewModel viewModel;

    // view references
    public View ebillLoadingSpinner;
    public View ebillDisplayLayout;
    public View ebillErrorView;
    /**
     * Carried across recreation under the "IS_ERROR_STATE" key.
     */
    public boolean hasErrorState;
    /**
     * True from the moment an eBill request is sent until the next dispatchMessage, and saved
     * under "ON_GOING_REQUEST_ID" so that a later populateViews(null) does not send a second
     * request while one is outstanding.
     */
    public boolean requestPending;

    /**
     * Switches the eBill area from the spinner or error view to the display layout and fills its
     * four rows; a row whose value comes out empty is hidden by setRowValue.
     */
    public final void showEBillDetails(EBill ebill) {
        List<String> billNumbers = new ArrayList<String>();
        String receivedDate = ebill.getReceivedDate();
        String billId = ebill.getBillId();
        String paymentStatus = ebill.getPaymentStatus();
        String dueDate = ebill.getDueDate();
        String minDueAmount = ebill.getMinDueAmount();
        String dueAmount = ebill.getDueAmount();
        String payeeName = ebill.getPayeeName();

        ebillLoadingSpinner.setVisibility(View.GONE);
        ebillDisplayLayout.setVisibility(View.VISIBLE);
        ebillErrorView.setVisibility(View.GONE);
        // Amounts are formatted only when non-empty; an empty amount becomes "", which hides the
        // row instead of showing a formatted blank.
        setRowValue(R.id.ebill_total_layout, R.string.bill_pay_payment_details_total_label, !TextUtils.isEmpty(dueAmount) ? Utils.formatCurrency(dueAmount) : "");
        setRowValue(R.id.ebil_min_due_layout, R.string.bill_pay_payment_details_min_due_label, !TextUtils.isEmpty(minDueAmount) ? Utils.formatCurrency(minDueAmount) : "");
        setRowValue(R.id.ebill_due_date_layout, R.string.bill_pay_payment_details_due_date_label, BillPayEBillViewModel.formatDate(dueDate));
        setRowValue(R.id.ebill_date_received_layout, R.string.bill_pay_payment_details_date_received_label, BillPayEBillViewModel.formatDate(receivedDate));
    }

    @Override
    public final void dispatchMessage(Message msg) {
        requestPending = false;
        if (msg.arg1 == NetworkService.STATUS_SUCCESS) {
            int errorCode = msg.arg2;
            // Example: arg1 == STATUS_SUCCESS and arg2 == 1076 with a cached eBill whose id equals
            // payment.getBillId() shows that eBill; with a different or missing cached eBill, the
            // message takes the error path instead.
            if (1076 == errorCode) {
                BillPayEBillDataContainer dataContainer = (BillPayEBillDataContainer) AppSession.getInstance().getDataContainer(BillPayEBillDataContainer.class.getName());
                // TextUtils.equals treats two null ids as equal and a single null as unequal, so
                // no null check is needed on either bill id.
                if (dataContainer != null && dataContainer.getEBill() != null && TextUtils.equals(payment.getBillId(), dataContainer.getEBill().getBillId())) {
                    showEBillDetails(dataContainer.getEBill());
                } else {
                    // Because arg2 is 1076 here, handleServerMessage shows the inline eBill error
                    // view rather than a dialog, unless the error handler reports a session
                    // timeout.
                    handleServerMessage(msg);
                }
            } else if (1011 == errorCode) {
                dismissDialog();

                // Code 1011 refreshes the payments held by BillPayManager before the screen
                // closes, so the previous screen does not show stale data.
                BillPayManager.refreshPayments();

                if (!TextUtils.isEmpty(viewModel.billId)) {
                    BillPayUnpaidBillsDataContainer unpaidBillsDataContainer = BillPayManager.getUnpaidBillsDataContainer();
                    if (unpaidBillsDataContainer != null) {
                        // The unpaid-bills cache is invalidated only for payments tied to a bill
                        // id.
                        unpaidBillsDataContainer.invalidate(true);
                    }
                }
                finish();
            }
        } else {
            super.dispatchMessage(msg);
        }
    }

    @Override
    public final void handleServerMessage(Message msg) {
        dismissDialog();

        /* Submit the error to application to perform app specific
        error handling. Such as re-login if session expired etc... */
        int errorCode = msg.arg2;
        ErrorDataContainer error = AppSession.getInstance().getError(errorCode);

        ErrorHandler errorHandler = (ErrorHandler) ComponentLocator.getComponent(ErrorHandler.class);
        NetworkEventListener.Status networkStatus = NetworkEventListener.Status.fromCode(msg.arg1);
        ErrorStatus errorStatus = errorHandler.handleError(networkStatus, error);

        if (ErrorStatus.Action.SESSION_TIMEOUT == errorStatus.action) {
            handleSessionTimeout(2);
        } else if (1076 == msg.arg2) {
            ebillLoadingSpinner.setVisibility(View.GONE);
            ebillDisplayLayout.setVisibility(View.GONE);
            ebillErrorView.setVisibility(View.VISIBLE);
        } else {
            ErrorDialogFragment dialogFragment = ErrorDialogFragment.newInstance(errorStatus, null);
            dialogFragment.show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Shows a Yes/No confirmation. Yes carries a DialogConfirmationEvent, which
     * onConfirmationEvent receives through the event bus; No carries no event, so nothing is sent.
     */
    public final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            final FragmentManager activityFragmentManager = activity.getSupportFragmentManager();
            final ConfirmDialogFragment2 dialogFragment = ConfirmDialogFragment2.newInstance(
                    Utils.getString(R.string.bill_pay_cancel_confirmation_title),
                    Utils.getString(R.string.bill_pay_cancel_confirmation),
                    Utils.getString(R.string.AlertButton_Yes),
                    // posted to onConfirmationEvent(...) on confirmation
                    new DialogConfirmationEvent(),
                    Utils.getString(R.string.AlertButton_No), null);

            dialogFragment.show(activityFragmentManager, BillPayPaymentDetailsFragment.this.getClass().getName());
        }
    };

    /**
     * Passes the current payment to the edit screen under "PAYMENT" with request code 205;
     * onActivityResult expects the edited payment back under the same key.
     */
    public final View.OnClickListener editClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            Context context = getApplicationContext();
            Intent intent = new Intent(context, BillPayEditPaymentActivity.class);
            intent.putExtra("PAYMENT", payment);
            startActivityForResult(intent, 205);
        }
    };

    @Override
    public final void finish() {
        // The slide animation is applied after super.finish(), which requires the fragment to
        // still be attached so that getActivity() is non-null.
        super.finish();
        FragmentActivity activity = getActivity();
        activity.overridePendingTransition(R.anim.activity_left_slide_out, R.anim.activity_left_slide_in);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back always closes the screen with the custom slide animation and returns false instead
        // of passing the key to the base class.
        if (keyEvent.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Fills a label/value row whose layout must contain bpd_row_label and bpd_row_value. A row id
     * absent from the layout is silently skipped, and an empty or null value hides the row, so
     * missing payment fields disappear rather than showing blank text.
     */
    public final void setRowValue(int rootId, int titleId, String value) {
        View row = findViewById(rootId);
        if (row != null) {
            if (!TextUtils.isEmpty(value)) {
                row.setVisibility(View.VISIBLE);
                TextView keyTextView = (TextView) row.findViewById(R.id.bpd_row_label);
                TextView valueTextView = (TextView) row.findViewById(R.id.bpd_row_value);
                String key = Utils.getString(titleId);
                keyTextView.setText(key);
                keyTextView.setContentDescription(key);
                valueTextView.setText(value);
                valueTextView.setContentDescription(value);
            } else {
                row.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike setRowValue, there is no null check here, so both ids must exist in the layout; every
     * call in this class passes the same id twice, which hides the text view itself.
     */
    public final void setTextAndShow(int textViewResource, int containerViewResource, String text) {
        TextView textView = (TextView) findViewById(textViewResource);
        View containerView = findViewById(containerViewResource);

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setContentDescription(text);
            containerView.setVisibility(View.VISIBLE);
        } else {
            containerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same show-or-hide rule as setTextAndShow, applied to a single view that must exist.
     */
    public final void setTextOrHide(int viewId, String value) {
        TextView textView = (TextView) findViewById(viewId);
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
            textView.setContentDescription(value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Called with the saved state from onActivityCreated and with null after an edit. The null
     * case lets the eBill request be sent again, subject to requestPending.
     */
    public final void populateViews(Bundle savedInstanceState) {
        // Example: payee "Gas Co" with account number "1234" is shown through the
        // bill_pay_payment_details_top_line format; with an empty account number, only "Gas Co" is
        // shown.
        String payeeName = TextUtils.isEmpty(viewModel.getAccountNumber()) ? viewModel.payeeName : Utils.formatString(R.string.bill_pay_payment_details_top_line, viewModel.payeeName, viewModel.getAccountNumber());
        setTextAndShow(R.id.payee_name, R.id.payee_name, payeeName);

        // Delivery Method
        boolean hideDeliveryMethodLabel = !TextUtils.isEmpty(viewModel.paymentType) && BillPaymentViewModel.PaymentStatus.UNKNOWN.toString().equalsIgnoreCase(viewModel.paymentType);
        if (!hideDeliveryMethodLabel) {
            setTextAndShow(R.id.payment_delivery_method_header, R.id.payment_delivery_method_header, viewModel.deliveryMethod);
        }

        // Payee Name
        setRowValue(R.id.payment_to_layout, R.string.bill_pay_payment_details_to_label, viewModel.payeeName);

        // Payee Account Number
        setTextAndShow(R.id.payment_account_number, R.id.payment_account_number, viewModel.getAccountNumber());

        // Payment Account HeadLiner
        setRowValue(R.id.payment_from_layout, R.string.bill_pay_payment_details_from_label, viewModel.fromAccount);

        // Payment Date
        int dateTitle = R.string.bill_pay_payment_details_delivered_on_label;
        // The date label depends on the payment model and on whether the status is COMPLETED. When
        // the date is empty, the delivered_on default stays, but the row is hidden anyway.
        if (!TextUtils.isEmpty(viewModel.getPaymentDate())) {

            PaymentStatus paymentStatus = PaymentStatus.UNKNOWN;

            if (payment != null) {
                try {
                    // valueOf throws IllegalArgumentException for an unrecognised name and
                    // NullPointerException for a null name; both fall back to UNKNOWN, which
                    // counts as not completed.
                    paymentStatus = PaymentStatus.valueOf(payment.getPaymentStatus());
                } catch (IllegalArgumentException e) {
                    paymentStatus = PaymentStatus.UNKNOWN;

                } catch (NullPointerException e) {
                    paymentStatus = PaymentStatus.UNKNOWN;
                }
            }

            // Example: in the SEND_ON model, a COMPLETED payment is labelled "sent on" and any
            // other status "send on"; in any other model, the labels are "delivered on" and
            // "deliver on".
            if (BillPayConfiguration.BillPayPaymentModel.SEND_ON == BusinessDateHelper.getPaymentModel()) {
                if (PaymentStatus.COMPLETED == paymentStatus) {
                    // send on (completed)
                    dateTitle = R.string.bill_pay_payment_details_sent_on_label;
                } else {
                    // send on (not completed)
                    dateTitle = R.string.bill_pay_payment_details_send_on_label;
                }
            } else {
                if (PaymentStatus.COMPLETED == paymentStatus) {
                    // delivered on (completed)
                    dateTitle = R.string.bill_pay_payment_details_delivered_on_label;
                } else {
                    // deliver on (not completed)
                    dateTitle = R.string.bill_pay_payment_details_deliver_on_label;
                }
            }
        }
        setRowValue(R.id.payment_deliver_on_layout, dateTitle, viewModel.getPaymentDate());

        // Payment Amount
        setRowValue(R.id.payment_amount_layout, R.string.bill_pay_payment_details_amount_label, Utils.formatCurrency(viewModel.amount));

        // Confirmation Number
        setRowValue(R.id.payment_confirmation_number_layout, R.string.bill_pay_payment_details_confirmation_number_label, viewModel.confirmationNumber);

        // Payment Status
        setRowValue(R.id.payment_status_layout, R.string.bill_pay_payment_details_status_label, viewModel.statusText);

        // Payment Type
        // Hide Payment Type in case of Unknown.
        if (TextUtils.isEmpty(viewModel.paymentType) || !BillPaymentViewModel.PaymentStatus.UNKNOWN.toString().equalsIgnoreCase(viewModel.paymentType)) {
            // When skipped for the UNKNOWN type, the row keeps whatever visibility the layout
            // gives it.
            setRowValue(R.id.payment_type_layout, R.string.bill_pay_payment_details_type_label, viewModel.paymentType);
        }

        // Delivery Address
        BillPayType.PaymentDeliveryMethod deliveryMethod = BillPayType.PaymentDeliveryMethod.UNKNOWN;
        if (payment != null) {
            try {
                // Same fallback as for the payment status: an unknown or null delivery method
                // becomes UNKNOWN.
                deliveryMethod = BillPayType.PaymentDeliveryMethod.valueOf(payment.getDeliveryMethod());
            } catch (IllegalArgumentException e) {
                deliveryMethod = BillPayType.PaymentDeliveryMethod.UNKNOWN;

            } catch (NullPointerException e) {
                deliveryMethod = BillPayType.PaymentDeliveryMethod.UNKNOWN;
            }
        }

        // Delivery Method is Overnight Check and we have a delivery address, set its text
        if ((BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK == deliveryMethod) && (viewModel.deliveryAddress != null)) {
            findViewById(R.id.payment_check_address_layout).setVisibility(View.VISIBLE);
            setTextOrHide(R.id.payment_check_address_row_one, viewModel.deliveryAddress != null ? viewModel.deliveryAddress.getAddress1() : "");
            setTextOrHide(R.id.payment_check_address_row_two, viewModel.deliveryAddress != null ? viewModel.deliveryAddress.getAddress2() : "");
            setTextOrHide(R.id.payment_check_address_row_location, Utils.formatString(R.string.bill_pay_payment_details_address_location,
                    viewModel.deliveryAddress.getCity(), viewModel.deliveryAddress.getState(), viewModel.deliveryAddress.getPostalCode()));
            setTextOrHide(R.id.payment_check_address_row_country, viewModel.deliveryAddress != null ? viewModel.deliveryAddress.getCountry() : "");
        }

        // Payment Memo
        View paymentMemoLayout = findViewById(R.id.payment_memo_layout);
        if (!TextUtils.isEmpty(viewModel.memo)) {
            paymentMemoLayout.setVisibility(View.VISIBLE);
            TextView memoText = (TextView) findViewById(R.id.payment_memo_text);
            String memo = viewModel.memo;
            memo = TextUtils.isEmpty(memo) ? "" : memo;
            memoText.setText(memo);
            memoText.setContentDescription(memo);
        } else {
            paymentMemoLayout.setVisibility(View.GONE);
        }

        // EBILL fetch and display
        if (!TextUtils.isEmpty(viewModel.billId)) {
            findViewById(R.id.ebill_information_layout).setVisibility(View.VISIBLE);

            BillPayEBillDataContainer dataContainer = (BillPayEBillDataContainer) AppSession.getInstance().getDataContainer(BillPayEBillDataContainer.class.getName());
            // payment is non-null here because the view model was built from it, but a cached
            // eBill with a null bill id would throw from equals.
            if (dataContainer != null && dataContainer.getEBill() != null && dataContainer.getEBill().getBillId().equals(payment.getBillId())) {
                showEBillDetails(dataContainer.getEBill());
            } else if (null == savedInstanceState) {
                String billNumber = viewModel.billId;
                // Show that we're getting the ebill data, but don't display yet.
                ebillLoadingSpinner.setVisibility(View.VISIBLE);
                ebillDisplayLayout.setVisibility(View.GONE);
                ebillErrorView.setVisibility(View.GONE);

                //check for on going request, if yes, then do not send request
                if (!requestPending) {
                    BillPayBaseInfoObj infoObj = new BillPayGetEBillInfoObj(billNumber);
                    infoObj.setPriority(1);
                    // The flag is set before applyBaseInfo so that it is already true if
                    // populateViews runs again before dispatchMessage clears it.
                    requestPending = true;
                    applyBaseInfo(infoObj, true);
                }
            } else {
                ebillLoadingSpinner.setVisibility(View.GONE);
                ebillDisplayLayout.setVisibility(View.GONE);
                ebillErrorView.setVisibility(View.VISIBLE);
            }
        }

        BillPaymentViewModel.PaymentStatus scheduled = BillPaymentViewModel.PaymentStatus.SCHEDULED;
        // Cancel and edit are offered only for scheduled payments. The cancel button may be absent
        // from the layout, but the edit button must exist.
        if (viewModel.paymentStatus == scheduled) {
            View cancelButton = findViewById(R.id.bill_pay_details_cancel_button);
            if (cancelButton != null) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(cancelClickListener);
            }
        }

        if (viewModel.paymentStatus == scheduled) {
            // setup the edit button.
            View editPaymentButton = findViewById(R.id.edit_payment_btn);
            // The edit button's tint comes from the theme's button color instead of the layout.
            editPaymentButton.setBackgroundTintList(ColorConfig.toColorStateList(ColorResources.getButtonColor()));
            editPaymentButton.setVisibility(View.VISIBLE);
            editPaymentButton.setOnClickListener(editClickListener);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            payment = savedInstanceState.getParcelable("PAYMENT");
        } else {
            Intent intent = getIntent();
            payment = intent.getParcelableExtra("PAYMENT");
        }


        ebillLoadingSpinner = findViewById(R.id.ebill_loading_spinner);
        ebillDisplayLayout = findViewById(R.id.ebill_display_layout);
        ebillErrorView = findViewById(R.id.ebill_error);

        if (payment != null) {
            hasErrorState = false;
            requestPending = false;

            if (savedInstanceState != null) {
                // Both flags fall back to false when absent from the bundle.
                hasErrorState = savedInstanceState.getBoolean("IS_ERROR_STATE", false);
                requestPending = savedInstanceState.getBoolean("ON_GOING_REQUEST_ID", false);
            }
            viewModel = new BillPaymentViewModel(payment);
            populateViews(savedInstanceState);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code, not the request code, is compared with 205, so data must carry the
        // edited payment whenever the edit screen returns 205.
        if (resultCode == 205) {
            payment = (Payment) data.getParcelableExtra("PAYMENT");
            if (payment != null) {
                viewModel = new BillPaymentViewModel(payment);
                populateViews(null);
            }
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout is kept in rootView before onActivityCreated runs its view lookups.
        return rootView = inflater.inflate(R.layout.bill_pay_payment_details_layout, container, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the payment and both flags under the same keys that onActivityCreated reads back.
        super.onSaveInstanceState(outState);
        outState.putParcelable("PAYMENT", payment);
        outState.putBoolean("IS_ERROR_STATE", hasErrorState);
        outState.putBoolean("ON_GOING_REQUEST_ID", requestPending);
    }

    @Override
    public final void onStop() {
        // Unregistering on stop means confirmation events posted while the fragment is stopped are
        // not received.
        Utils.getEventBus().unregister(this);
        super.onStop();
    }

    @Override
    public final void onStart() {
        // Registration must happen before a confirmation dialog can post its event, so that
        // onConfirmationEvent receives it.
        Utils.getEventBus().register(this);
        super.onStart();
    }

    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent e) {
        CancelPaymentInfoObj infoObj = new CancelPaymentInfoObj();
        infoObj.setPayment(viewModel.payment);
        loadBaseInfo(infoObj);
    }
}
