/*
 * Holds the bill payment form that subclasses share for making or editing a payment: payee,
 * funding account, amount, date and memo. onCreateView only inflates the layout, so a subclass
 * must call initViews on that content before anything touches the view fields; it may then call
 * restoreState with the bundle that onSaveInstanceState filled. Payees and funding accounts are
 * read fresh from BillPayManager and the AppSession container each time a list is shown or a row
 * is tapped. A row's position therefore matches only while those lists stay unchanged.
 * validateInput checks the form, and the CONFIRM_DIALOG built by createDialog hands the values to
 * the subclass's submitPayment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.FundingAccountsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.banking.helpers.BillPayManager;
import app.banking.helpers.BusinessDateHelper;
import app.banking.helpers.DateUtils;
import events.AppSession;

/**
 * The bill payment form that making and editing a payment share: the payee, the account paid
 * from, the amount, the date and the memo. The payee and account are chosen from lists (list ids
 * PAYEE_LIST and FUNDING_ACCOUNT_LIST); the confirmation dialog CONFIRM_DIALOG hands the values to
 * submitPayment, which each form sends as its own request.
 */
public abstract class ConfigAccess extends BaseBankingFragment {

    /**
     * List ids for showList and ItemClickHandler; only PAYEE_LIST is tested, so any other id means
     * the funding account list.
     */
    public static final int PAYEE_LIST = 1000;
    public static final int FUNDING_ACCOUNT_LIST = 1001;
    /**
     * The id createDialog builds the confirmation for; it passes every other id to the base class.
     */
    public static final int CONFIRM_DIALOG = 1001;

    public View payeeSelector;
    public TextView payeeNameView;
    public TextView payeeAccountView;
    public View fundingAccountSelector;
    public TextView fundingAccountView;
    public TextView paymentDateView;
    public EditText amountEditText;
    public EditText memoEditText;
    public View paymentInfoLayout;
    public View paymentHintView;
    public TextView paymentDescriptionView;

    /**
     * Saved and restored with the bundle; restoreState looks the payee up again only when this is
     * true.
     */
    public boolean payeeSelected;
    /**
     * The chosen day at local midnight, as picked; getPaymentDate derives the date that is shown
     * and sent.
     */
    public long paymentDateMillis;
    public Payee selectedPayee;
    /**
     * Stays null until the user picks one or validateInput falls back to the default; the default
     * that initViews shows does not set it.
     */
    public FundingAccount selectedFundingAccount;
    /**
     * The open list dialog; ItemClickHandler dismisses it and clears this when a row is tapped.
     */
    public AlertDialog listDialog;

    /**
     * Sends the payment the user confirmed.
     */
    public abstract void submitPayment(String selectedFundingAccountId, String payeeId, String amount,
            Date paymentDate, String memo, String deliveryBy);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are found later, in initViews, not here.
        rootView = wrapInflater(inflater).inflate(R.layout.bill_pay_payment_layout, container, false);
        return rootView;
    }

    /**
     * Finds the form's views in content and wires the lists, the date picker and the amount
     * watcher. The first business day from today is the date until one is chosen.
     */
    public void initViews(View content) {
        payeeSelector = content.findViewById(R.id.bill_pay_payee_selector);
        payeeNameView = (TextView) content.findViewById(R.id.bill_pay_payee_name);
        payeeAccountView = (TextView) content.findViewById(R.id.bill_pay_payee_account);
        fundingAccountSelector = content.findViewById(R.id.bill_pay_funding_account_selector);
        fundingAccountView = (TextView) content.findViewById(R.id.bill_pay_funding_account);
        paymentDateView = (TextView) content.findViewById(R.id.bill_pay_payment_date);
        amountEditText = (EditText) content.findViewById(R.id.bill_pay_amount);
        memoEditText = (EditText) content.findViewById(R.id.bill_pay_memo);
        paymentInfoLayout = content.findViewById(R.id.bill_pay_payment_info);
        paymentHintView = content.findViewById(R.id.bill_pay_payment_hint);
        paymentDescriptionView = (TextView) content.findViewById(R.id.bill_pay_payment_description);

        payeeSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(PAYEE_LIST);
            }
        });
        fundingAccountSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(FUNDING_ACCOUNT_LIST);
            }
        });
        paymentDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the day kept in paymentDateMillis.
                Calendar date = Calendar.getInstance();
                date.setTimeInMillis(paymentDateMillis);
                final DatePicker.OnDateChangedListener listener = getDateChangedListener();
                DatePickerDialog picker = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                // The picked date goes through the same overridable listener, so a
                                // subclass changes how it is stored in one place.
                                listener.onDateChanged(view, year, month, day);
                            }
                        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                // The minimum is one second before now, so today can still be picked but earlier
                // days cannot.
                picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                picker.show();
            }
        });
        // Each edit clears any error that validateInput put on the amount field.
        amountEditText.addTextChangedListener(getAmountTextWatcher());

        Calendar today = Calendar.getInstance();
        // Zeroing the hour, minute and second, then the millisecond, makes today's local midnight
        // the start value; for example, 3:40 pm becomes 0:00:00.000 of the same date.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        paymentDateMillis = today.getTimeInMillis();
        updatePaymentDate(getPaymentDate());
        // This only shows the default account; selectedFundingAccount stays null until a pick or
        // validateInput.
        displayFundingAccount(getDefaultFundingAccount());
    }

    /**
     * Puts back what onSaveInstanceState kept.
     */
    public void restoreState(Bundle savedInstanceState) {
        // The keys match those written in onSaveInstanceState; missing keys give false and keep
        // the current date.
        payeeSelected = savedInstanceState.getBoolean("bill_pay_payee_selected", false);
        paymentDateMillis = savedInstanceState.getLong("bill_pay_payment_date", paymentDateMillis);
        updatePaymentDate(getPaymentDate());
        if (payeeSelected) {
            // A payee id that no longer resolves leaves selectedPayee null and shows nothing.
            selectedPayee = findPayee(savedInstanceState.getString("bill_pay_payee_id"));
            if (selectedPayee != null) {
                displayPayee(selectedPayee);
            }
        }
        // When no account id was saved, getString gives null and findFundingAccount returns the
        // account marked default, so that one becomes selected; a saved id that is gone selects
        // nothing.
        FundingAccount account = findFundingAccount(savedInstanceState.getString("bill_pay_funding_account_id"));
        if (account != null) {
            selectedFundingAccount = account;
            displayFundingAccount(account);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("bill_pay_payee_selected", payeeSelected);
        outState.putLong("bill_pay_payment_date", paymentDateMillis);
        // Each id is written only when a choice exists; restoreState handles the missing key.
        if (selectedPayee != null) {
            outState.putString("bill_pay_payee_id", selectedPayee.getPayeeId());
        }
        if (selectedFundingAccount != null) {
            outState.putString("bill_pay_funding_account_id", selectedFundingAccount.getFundingAccId());
        }
    }

    /**
     * The chosen day as the payment service's business day; the day itself while the business
     * days aren't known.
     */
    public final Date getPaymentDate() {
        // When BusinessDateHelper gives no date, the chosen day itself is used.
        Date date = BusinessDateHelper.getBusinessDate(paymentDateMillis);
        return date != null ? date : new Date(paymentDateMillis);
    }

    public final void updatePaymentDate(Date date) {
        paymentDateView.setText(DateUtils.formatDate(date, "MM/dd/yyyy"));
    }

    /**
     * A value shown in place of its hint loses the hint's indent.
     */
    public final void adjustMargin(TextView view) {
        // Only the left padding becomes zero; top, right and bottom padding are kept.
        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public final Payee findPayee(String payeeId) {
        return BillPayManager.getPayee(payeeId);
    }

    public final void displayPayee(Payee payee) {
        payeeNameView.setText(payee.getPayeeName());
        payeeAccountView.setText(payee.getPayeeAccNumber());
        // The account number line hides when the payee has no number.
        payeeAccountView.setVisibility(TextUtils.isEmpty(payee.getPayeeAccNumber()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The funding account of that id; for null, the default account.
     */
    public final FundingAccount findFundingAccount(String fundingAccountId) {
        for (FundingAccount account : getFundingAccounts()) {
            // A null id matches the account flagged default, and a non-null id matches by exact
            // id; the first match wins, and no match gives null.
            if (fundingAccountId == null ? account.isDefaultAccount()
                    : fundingAccountId.equals(account.getFundingAccId())) {
                return account;
            }
        }
        return null;
    }

    /**
     * The account marked default, else the first; null before the accounts arrived.
     */
    public final FundingAccount getDefaultFundingAccount() {
        FundingAccount account = findFundingAccount(null);
        List<FundingAccount> accounts = getFundingAccounts();
        // For example, accounts [A, B] with B marked default give B, with no default give A, and
        // an empty list gives null.
        return account != null || accounts.isEmpty() ? account : accounts.get(0);
    }

    public final void displayFundingAccount(FundingAccount account) {
        if (account == null) {
            fundingAccountView.setText(R.string.bill_pay_choose_account);
        } else {
            fundingAccountView.setText(Utils.formatString(R.string.bill_pay_payment_details_top_line,
                    account.getAccountName(), account.getAccountNumber()));
        }
    }

    public final void displayAmount(String amount) {
        amountEditText.setText(amount);
    }

    /**
     * The funding accounts arrived: the form keeps its account when it is still there.
     */
    public final void refreshFundingAccounts() {
        if (selectedFundingAccount != null) {
            // An account missing from the new list turns the selection to null, so validateInput
            // falls back to the default again.
            selectedFundingAccount = findFundingAccount(selectedFundingAccount.getFundingAccId());
        }
    }

    public static boolean hasFundingAccounts() {
        return !getFundingAccounts().isEmpty();
    }

    static List<FundingAccount> getFundingAccounts() {
        FundingAccountsDataContainer container = (FundingAccountsDataContainer) AppSession.getInstance()
                .getDataContainer(FundingAccountsDataContainer.class.getName());
        // A missing container gives a new empty list, so callers can loop without a null check.
        return container == null ? new ArrayList<FundingAccount>() : container.getFundingAccounts();
    }

    /**
     * The request for a payee's details, answered under request type 1083.
     */
    public final BaseInfoObj createPayeeRequest(String payeeId, AppSession session) {
        // The customer id comes from the session that is passed in.
        BillPayPayeeInfoObj request = new BillPayPayeeInfoObj(1083, 2, payeeId);
        request.setFICustomerId(session.customerId);
        return request;
    }

    /**
     * The payee was chosen: it is shown, and the payment part of the form opens.
     */
    public void onPayeeChosen(Payee payee) {
        selectedPayee = payee;
        payeeSelected = true;
        displayPayee(payee);
        // The payee name now takes the hint's place, so the hint indent is dropped.
        adjustMargin(payeeNameView);
        // Once a payee exists, the payment section opens, the hint hides, and the description
        // repeats the payee name.
        paymentInfoLayout.setVisibility(View.VISIBLE);
        paymentHintView.setVisibility(View.GONE);
        paymentDescriptionView.setText(payee.getPayeeName());
    }

    public AdapterView.OnItemClickListener getItemClickListener(int listIdentifier) {
        // Each call makes a new handler holding this form and the list id.
        return new ItemClickHandler(this, listIdentifier);
    }

    public TextWatcher getAmountTextWatcher() {
        return new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                amountEditText.setError(null);
            }
        };
    }

    public DatePicker.OnDateChangedListener getDateChangedListener() {
        return new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // GregorianCalendar takes DatePicker's zero-based month as given, and the time is
                // local midnight of that day.
                paymentDateMillis = new java.util.GregorianCalendar(year, monthOfYear, dayOfMonth).getTimeInMillis();
                updatePaymentDate(getPaymentDate());
            }
        };
    }

    /**
     * The list of payees or funding accounts in a dialog; a tap chooses through
     * getItemClickListener.
     */
    public final void showList(int listIdentifier) {
        // Rows follow the order of payeesToChoose and getFundingAccounts, which the click handler
        // reads again by position.
        List<String> rows = new ArrayList<String>();
        if (listIdentifier == PAYEE_LIST) {
            for (Payee payee : payeesToChoose()) {
                rows.add(payee.getPayeeName());
            }
        } else {
            for (FundingAccount account : getFundingAccounts()) {
                rows.add(Utils.formatString(R.string.bill_pay_payment_details_top_line,
                        account.getAccountName(), account.getAccountNumber()));
            }
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(getItemClickListener(listIdentifier));
        // Kept in listDialog so that ItemClickHandler can dismiss it.
        listDialog = new AlertDialog.Builder(getActivity())
                .setTitle(listIdentifier == PAYEE_LIST ? R.string.bill_pay_choose_payee : R.string.bill_pay_choose_account)
                .setView(list)
                .show();
    }

    static List<Payee> payeesToChoose() {
        PayeeDataContainer payees = BillPayManager.getPayees();
        // A missing payee container gives an empty list.
        return payees == null ? new ArrayList<Payee>() : payees.getPayeeList();
    }

    /**
     * Checks the form before it is confirmed; the first problem is shown on its field.
     */
    public boolean validateInput() {
        // The checks run in this order and stop at the first failure: payee, account, amount,
        // memo.
        if (selectedPayee == null) {
            showError(R.string.AlertTitle_Sorry, Utils.getString(R.string.bill_pay_choose_payee));
            return false;
        }
        if (selectedFundingAccount == null) {
            // With no pick, the default account (the one marked default, else the first) is taken
            // and kept.
            selectedFundingAccount = getDefaultFundingAccount();
        }
        if (selectedFundingAccount == null) {
            showError(R.string.AlertTitle_Sorry, Utils.getString(R.string.bill_pay_choose_account));
            return false;
        }
        if (getAmount() == null) {
            amountEditText.setError(Utils.getString(R.string.bill_pay_enter_amount));
            return false;
        }
        // BillPayManager decides which memo text is acceptable; a rejected memo gets the error on
        // its field.
        if (!BillPayManager.isValidInput(memoEditText.getText().toString())) {
            memoEditText.setError(Utils.getString(R.string.bill_pay_invalid_memo));
            return false;
        }
        return true;
    }

    /**
     * The amount entered, as a plain decimal; null when it is no amount above zero.
     */
    public final String getAmount() {
        // Strips "$", "," and outer spaces; for example, "$1,234.5" becomes "1234.5" and returns
        // "1234.50".
        String text = amountEditText.getText().toString().replace("$", "").replace(",", "").trim();
        try {
            BigDecimal amount = new BigDecimal(text);
            // Zero, negative, empty or unparsable text gives null; the value is rounded half up to
            // two decimals, so "10.005" gives "10.01".
            return amount.signum() > 0 ? amount.setScale(2, RoundingMode.HALF_UP).toPlainString() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Dialog createDialog(int dialogID) {
        if (dialogID != CONFIRM_DIALOG) {
            return super.createDialog(dialogID);
        }
        // The amount and date are fixed when the dialog is built, so OK sends what the message
        // showed; the memo is read at click time.
        final String amount = getAmount();
        final Date date = getPaymentDate();
        // This reads selectedPayee and selectedFundingAccount directly, so it expects
        // validateInput to have passed.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.bill_pay_confirm_title)
                .setMessage(Utils.formatString(R.string.bill_pay_confirm_message, Utils.formatAmount(amount),
                        selectedPayee.getPayeeName(), DateUtils.formatDate(date, "MM/dd/yyyy")))
                .setPositiveButton(R.string.bill_pay_confirm_button, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dismissDialog();
                        // The delivery-by value is passed as null here.
                        submitPayment(selectedFundingAccount.getFundingAccId(), selectedPayee.getPayeeId(),
                                amount, date, memoEditText.getText().toString(), null);
                    }
                })
                .setNegativeButton(R.string.bill_pay_cancel_button, new CancelDialogClickListener(this))
                .create();
    }

    /**
     * Chooses the tapped row of a list of the form.
     */
    public static final class ItemClickHandler implements AdapterView.OnItemClickListener {

        public final ConfigAccess fragment;
        public final int listIdentifier;

        public ItemClickHandler(ConfigAccess fragment, int listIdentifier) {
            this.fragment = fragment;
            this.listIdentifier = listIdentifier;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list dialog is dismissed and cleared before the choice is applied.
            if (fragment.listDialog != null) {
                fragment.listDialog.dismiss();
                fragment.listDialog = null;
            }
            if (listIdentifier == PAYEE_LIST) {
                // The position indexes the payee list as read now, which matches showList's rows
                // while the payees are unchanged.
                fragment.onPayeeChosen(payeesToChoose().get(position));
            } else {
                // A funding account row is both selected and shown.
                fragment.selectedFundingAccount = getFundingAccounts().get(position);
                fragment.displayFundingAccount(fragment.selectedFundingAccount);
            }
        }
    }
}
