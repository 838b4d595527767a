/*
 * Lets the user change a scheduled bill payment and submit it. On first creation it takes the
 * payment from the PAYMENT intent extra and requests its details. The 1091 success reply builds a
 * BillPaymentViewModel holding the original values, fills in payee, funding account, amount, date
 * and memo, and attaches watchers. After a configuration change, the payment comes back from the
 * saved state instead. Text watchers, list selection and the date picker each call
 * updateButtonState, which enables the update button while a field differs from the view model.
 * Submitting copies the edited values into the same Payment object and sends it; the 1093 success
 * reply returns the updated payment to the caller with result code 205 and closes.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import tracking.AnalyticsTracker;
import app.banking.helpers.BillPayManager;
import app.banking.helpers.BusinessDateHelper;
import app.banking.helpers.DateUtils;
import events.AppSession;
import app.theme.ColorResources;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayPaymentDetailsActivity;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;
import com.banking.bankinglibrary.model.request.beans.GetPaymentInfoObj;
import com.banking.bankinglibrary.model.request.beans.PaymentInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * This Fragment is used to edit any payment. 
 */
public class EditBillPaymentFragment extends ConfigAccess
{
    public static final int DEFAULT_REQUEST = 0;
    
    /** viewmodel for editing bill payment. */
    public BillPaymentViewModel viewModel;
    
    /** payment. */
    public Payment payment;
    
    /** temporary variable to store billId. */
    public String billId;
    /**
     * Starts disabled; only updateButtonState enables it.
     */
    public View updateButton;
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        View content = rootView;
        super.initViews(content);
        
        updateButton = content.findViewById(R.id.update_payment_btn);
        updateButton.setBackgroundTintList(ColorConfig.getTintList(ColorResources.getButtonColor()));
        // Stays disabled until updateButtonState finds a change, so an untouched form cannot be
        // submitted.
        updateButton.setEnabled(false);
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(updateClickListener);
        
        // A restored instance rebuilds from the parcelled payment instead of sending the details
        // request again.
        if(savedInstanceState != null)
        {
            super.restoreState(savedInstanceState);
            
            if (payeeSelected)
            {
                updatePaymentDate(BusinessDateHelper.getBusinessDate(paymentDateMillis));
            }
            
            // The key matches onSaveInstanceState, which writes it only when payment is non-null;
            // without it the restore below is skipped.
            payment = savedInstanceState.getParcelable("edit_bill_payment");
            if (payment != null)
            {
                payment.getPaymentId();
                viewModel = new BillPaymentViewModel(payment);

                selectedPayee = findPayee(viewModel.payeeId);

                // disable payee selection when editing a payment.
                payeeSelector.setEnabled(false);
                adjustMargin(payeeNameView);
                adjustMargin(payeeAccountView);

                // Runs once the view model is rebuilt, so the button reflects the restored fields
                // straight away.
                updateButtonState();

                if (!TextUtils.isEmpty(viewModel.billId))
                {
                    billId = viewModel.billId;
                }
                
                amountEditText.addTextChangedListener(new EditBillPaymentTextWatcher(this));
            }
        }
        else
        {
            // The PAYMENT extra is required here. Without it payment is null, and getPaymentId
            // throws a NullPointerException.
            payment = getIntent().getParcelableExtra("PAYMENT");
            loadBaseInfo(new GetPaymentInfoObj(payment.getPaymentId()));
        }
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        
        if (payment != null)
        {
            outState.putParcelable("edit_bill_payment", payment);
        }
    }
    
    @Override
    public final void dispatchMessage(Message msg)
    {
        // The progress dialog is dismissed for every reply, whatever its status.
        dismissDialog();
        // Only successful replies are handled here, and a successful reply with another code is
        // ignored. Any other status goes to the base class.
        switch (msg.arg1) 
        {
            case NetworkService.STATUS_SUCCESS:
            {
                switch (msg.arg2)
                {
                    case 1091:
                    {
                        // The payment details are read from the shared session container, not from
                        // the message itself.
                        SchedulePaymentConfirmationDataContainer dataContainer
                            = (SchedulePaymentConfirmationDataContainer) AppSession.getInstance().getDataContainer(SchedulePaymentConfirmationDataContainer.class.getName());
                        if (dataContainer != null && dataContainer.getPayment() != null)
                        {
                            payment = dataContainer.getPayment();
                            if (payment != null)
                            {
                                payment.getPaymentId();
                                // The view model keeps the payment's values as loaded.
                                // updateButtonState compares the form against it, so it must be
                                // set before that method runs.
                                viewModel = new BillPaymentViewModel(payment);
                                
                                String payeeId = viewModel.payeeId;
                                Payee existingPayee = null;
                                // A linear search of the unfiltered payees takes the first one
                                // with the same id. existingPayee stays null when the id is empty,
                                // the container is missing or nothing matches.
                                if (!TextUtils.isEmpty(payeeId))
                                {
                                    // find existing payee.
                                    PayeeDataContainer container 
                                        = (PayeeDataContainer) AppSession.getInstance().getDataContainer(PayeeDataContainer.class.getName());
                                    if (container != null)
                                    {
                                        List<Payee> payees = container.getUnfilteredPayees();
                                        if (payees != null && !payees.isEmpty())
                                        {
                                            for (Payee payee : payees)
                                            {
                                                if (payeeId.equals(payee.getPayeeId()))
                                                {
                                                    existingPayee = payee;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                
                                // Assigned even when no payee matched, so selectedPayee can be
                                // null from here on.
                                selectedPayee = existingPayee;
                                
                                if (existingPayee != null)
                                {
                                    displayPayee(existingPayee);
                                    payeeSelected = true;
                                    // A further request with the payee's details is sent only when
                                    // the payee was found.
                                    loadBaseInfo(createPayeeRequest(selectedPayee.getPayeeId(), AppSession.getInstance()));
                                }
                                // disable payee selection when editing a payment.
                                payeeSelector.setEnabled(false);
                                adjustMargin(payeeNameView);
                                adjustMargin(payeeAccountView);

                                // set text and adjust margin.
                                TextView payeeLabel = (TextView) findViewById(R.id.bill_pay_to_label);
                                payeeLabel.setText(Utils.getString(R.string.bill_pay_to));
                                adjustMargin(payeeLabel);
                                
                                // find funding account
                                FundingAccount fundingAccount = findFundingAccount(viewModel.fundingAccountId);
                                selectedFundingAccount = fundingAccount;
                                if (selectedFundingAccount != null)
                                {
                                    displayFundingAccount(selectedFundingAccount);
                                }
                                else
                                {
                                    // use default
                                    fundingAccount = getDefaultFundingAccount();
                                    displayFundingAccount(fundingAccount);
                                }
                                
                                // The amount is displayed after Utils.formatAmount, the same
                                // formatting updateButtonState applies to both sides before
                                // comparing.
                                displayAmount(Utils.formatAmount(viewModel.amount));
                                amountEditText.addTextChangedListener(new EditBillPaymentTextWatcher(this));
                                
                                paymentInfoLayout.setVisibility(View.VISIBLE);
                                paymentHintView.setVisibility(View.GONE);
                                
                                String desc = viewModel.getDescription();
                                paymentDescriptionView.setText(desc);

                                // Set from the same ISO date that updateButtonState parses, so the
                                // two are equal until the user picks another date.
                                paymentDateMillis = DateUtils.parseIsoDate(viewModel.paymentDate).getTime();
                                
                                // The memo text is set only when the payment has a memo. Its
                                // watcher is attached either way, so a memo typed on a payment
                                // without one also refreshes the button.
                                if (!TextUtils.isEmpty(viewModel.memo))
                                {
                                    String memo = viewModel.memo;
                                    if (TextUtils.isEmpty(memo))
                                    {
                                        memo = "";
                                    }
                                    memoEditText.setText(memo);
                                }
                                // The memo field gets an AmountTextWatcher in bill-payment mode.
                                // Each memo edit is checked with BillPayManager.isValidInput,
                                // rolled back if rejected, and otherwise refreshes the update
                                // button.
                                memoEditText.addTextChangedListener(new AmountTextWatcher(this));

                                if (!TextUtils.isEmpty(viewModel.billId))
                                {
                                    billId = viewModel.billId;
                                }

                                // Runs last, once the view model and every displayed field are
                                // set.
                                updateButtonState();
                            }
                        }
                        
                        break;
                    }

                    case 1007:
                    {
                        // Only when the configuration reports funding accounts are they refreshed,
                        // and the account found for a null id displayed.
                        if(ConfigAccess.hasFundingAccounts())
                        {
                            refreshFundingAccounts();
                            displayFundingAccount(findFundingAccount(null));
                        }
                        break;
                    }
                    
                    case 1093:
                    {
                        // The event is tracked and BillPayManager notified before the container is
                        // checked, so both happen even when no payment is found and the screen
                        // stays open.
                        AnalyticsTracker.trackEvent(
                                IfsAppEvent.EDIT_BILL_PAYMENT);
                        BillPayManager.onPaymentUpdated();
                        SchedulePaymentConfirmationDataContainer dataContainer
                                = (SchedulePaymentConfirmationDataContainer) AppSession.getInstance().getDataContainer(SchedulePaymentConfirmationDataContainer.class.getName());

                        if (dataContainer != null && dataContainer.getPayment() != null)
                        {
                            // This local payment shadows the field; it is the one returned to the
                            // caller.
                            Payment payment = dataContainer.getPayment();

                            Intent intent = new Intent(getActivity(),
                                    BillPayPaymentDetailsActivity.class);
                            intent.putExtra("PAYMENT", payment);
                            // The caller receives result code 205 with the updated payment under
                            // PAYMENT, the same key this fragment reads on start.
                            getActivity().setResult(
                                    205,
                                    intent);
                            finish();
                        }
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                break;
            }
            default:
            {
                super.dispatchMessage(msg);
                break;
            }
        }
    }
    
    @Override
    public final AdapterView.OnItemClickListener getItemClickListener(int listIdentifier)
    {
        final int requestCode = listIdentifier;
        return new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The shared handler applies the selection first, so the refresh below reads the
                // new selection.
                ConfigAccess.ItemClickHandler listener = new ConfigAccess.ItemClickHandler(
                        EditBillPaymentFragment.this, requestCode);
                listener.onItemClick(parent, view, position, id);
                // Only list 1001 can change the button; other lists skip the refresh.
                if (requestCode == 1001)
                {
                    // the selection changed, refresh the update button.
                    updateButtonState();
                }
            }
            
        };
    }

    @Override
    public final TextWatcher getAmountTextWatcher()
    {
        // Returns a new watcher on each call, in bill-payment mode, so each edit to the field it
        // is attached to is checked and refreshes this fragment's update button.
        return new AmountTextWatcher(this);
    }
    
    @Override
    public final DatePicker.OnDateChangedListener getDateChangedListener()
    {
        return new DatePicker.OnDateChangedListener()
        {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // GregorianCalendar takes a zero-based month just as DatePicker reports it, so the
                // values pass straight through. The time is local midnight of that day.
                GregorianCalendar date = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                // updateButtonState compares this raw picked time with the loaded date, not the
                // business date shown.
                paymentDateMillis = date.getTime().getTime();
                Date businessDate = BusinessDateHelper.getBusinessDate(paymentDateMillis);
                updatePaymentDate(businessDate);
                
                updateButtonState();
            }
        };
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back and Home both close the screen without submitting and report the key as not
        // handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME)
        {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Enables the update button only when a value differs from the loaded payment. */
    public final void updateButtonState()
    {
        boolean result;
        Payee selectedPayee = this.selectedPayee;
        FundingAccount fundingAccount = selectedFundingAccount;
        String amount = Utils.formatAmount(amountEditText.getText().toString());
        String memo = memoEditText.getText().toString();
        // Parsed from the view model on each call, so viewModel must already be set when any
        // watcher or listener calls this method.
        long sendDate = DateUtils.parseIsoDate(viewModel.paymentDate).getTime();

        String existingPayeeId = viewModel.payeeId;
        // A missing payee or funding account compares as an empty id. The view model's payee and
        // funding account ids must be non-null, since equals is called on them.
        String selectedPayeeId = selectedPayee == null ? "" : selectedPayee.getPayeeId();
        String existingFundingAccountId = viewModel.fundingAccountId;

        // Any single difference enables the button. Amounts are compared after formatting both
        // sides, and a null or empty stored memo matches an empty field.
        result = !existingPayeeId.equals(selectedPayeeId)
                || !existingFundingAccountId.equals(fundingAccount == null ? "" : fundingAccount.getFundingAccId())
                || sendDate != paymentDateMillis
                || !Utils.formatAmount(viewModel.amount).equals(amount)
                || !(TextUtils.isEmpty(viewModel.memo) ? "" : viewModel.memo).equals(memo);
        
        updateButton.setEnabled(result);
    }
    
    /** Listener for update payment button click. */
    public final View.OnClickListener updateClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Dialog 1001 is shown only when validateInput passes; otherwise the click does
            // nothing here.
            if (validateInput())
            {
                EditBillPaymentFragment.this.showDialog(1001);
            }
        }
    };

    @Override
    public final void submitPayment(String selectedFundingAccountId, String payeeId,
            String amount, Date paymentDate, String memo, String deliveryBy)
    {
        // The loaded Payment is changed in place, so onSaveInstanceState later writes this edited
        // object.
        payment.setFundingAccountId(selectedFundingAccountId);
        payment.setPayeeId(payeeId);
        payment.setAmount(amount);
        payment.setPaymentDate(DateUtils.formatIsoDate(paymentDate));
        // An empty memo is sent as "" and an empty bill id as null.
        payment.setMemo(TextUtils.isEmpty(memo) ? "" : memo);
        payment.setBillId(TextUtils.isEmpty(billId) ? null : billId);

        loadBaseInfo(new PaymentInfoObj(payment));
    }
}
