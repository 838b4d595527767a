/*
 * Builds and sends one automatic payment rule for a payee, keeping the rule in paymentRuleModel,
 * from which every row, the summary and the save button are drawn. onActivityCreated takes the
 * payee and rule from saved state or the intent extras, or makes a monthly recurring rule from
 * today. It then wires the account and frequency popups, the end and payment date screens and the
 * start date picker, and calls refreshViews. Each sub-screen gets the current rule and hands back
 * a changed copy, which onActivityResult puts in place of the model. readAmount copies the typed
 * amount into the rule before the rule is shown, sent or saved. saveRule sends the rule through
 * loadBaseInfo, and dispatchMessage handles the answer.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentDateActivity;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentEndConfigurationsActivity;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.FundingAccountsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPaySavePaymentRuleInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayAutomaticRuleViewModel;
import com.banking.bankinglibrary.viewmodel.BillPayPaymentRuleViewModel;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel.RecurringRuleFrequencyEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.banking.helpers.BillPayManager;
import app.banking.helpers.DateUtils;
import com.banking.bankinglibrary.services.NetworkService;
import events.AppSession;

/**
 * Creates or changes one automatic payment rule of a payee: the account it pays from, the amount,
 * and for a recurring rule how often it pays, from which day, and until when. The payee comes in
 * "selected_payee", an existing rule in "KEY_PAYMENT_RULE"; once the rule is saved the screen
 * closes with RESULT_OK.
 */
public class BillPayAutomaticPaymentFragment extends BaseBankingFragment {

    /** No position chosen in a list. */
    public static final int DEFAULT_VALUE = -1;
    /**
     * Request codes of the two sub-screens; onActivityResult takes a rule back only under one of
     * these codes.
     */
    public static final int END_CONFIGURATION_REQUEST = 200;
    public static final int PAYMENT_DATE_REQUEST = 201;

    /**
     * Null when neither the saved state nor the extras carry a payee; the header then shows an
     * empty name and a new rule gets a null payee id.
     */
    public Payee selectedPayee;
    /**
     * Replaced as a whole after each sub-screen result. The click listeners read this field when
     * they run, so they always get the latest model.
     */
    public BillPayPaymentRuleViewModel paymentRuleModel;
    /**
     * An empty list when the session holds no funding accounts container. The account popup then
     * has no rows, and findFundingAccount finds nothing.
     */
    public List<FundingAccount> fundingAccounts;
    public ListPopupWindow accountPopup;
    public ListPopupWindow frequencyPopup;
    public TextView accountText;
    public EditText amountText;
    public TextView frequencyText;
    public TextView endText;
    public TextView paymentDateText;
    public DatePicker startDatePicker;
    public TextView summaryText;
    public View saveButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.bill_pay_automatic_payment_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state is read first, so after recreation the rule as edited is used rather than
        // the one first passed in.
        Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        selectedPayee = state == null ? null : (Payee) state.getParcelable("selected_payee");
        PaymentRule rule = state == null ? null : (PaymentRule) state.getParcelable("KEY_PAYMENT_RULE");
        if (rule == null) {
            // A new rule pays a fixed amount every month from today.
            rule = new PaymentRule();
            // Defaults for a new rule: recurring, for the selected payee, starting today as an ISO
            // date, with a monthly frequency.
            rule.setRuleType(PaymentRule.RuleType.RECURRING);
            rule.setPayeeId(selectedPayee != null ? selectedPayee.getPayeeId() : null);
            rule.setStartDate(DateUtils.formatIsoDate(new Date()));
            rule.getRecurringRule().setFrequency(RecurringRuleFrequencyEnum.MONTHLY.name());
        }
        // The model is built after any defaults are set on the rule, so those defaults are in the
        // model too.
        paymentRuleModel = new BillPayPaymentRuleViewModel(rule);
        FundingAccountsDataContainer accounts = (FundingAccountsDataContainer) AppSession.getInstance()
                .getDataContainer(FundingAccountsDataContainer.class.getName());
        fundingAccounts = accounts == null ? new ArrayList<FundingAccount>() : accounts.getFundingAccounts();

        ((TextView) findViewById(R.id.bill_pay_payee_header_text))
                .setText(selectedPayee != null ? selectedPayee.getPayeeName() : "");
        accountText = (TextView) findViewById(R.id.automatic_payment_account);
        amountText = (EditText) findViewById(R.id.automatic_payment_amount);
        frequencyText = (TextView) findViewById(R.id.automatic_payment_frequency);
        endText = (TextView) findViewById(R.id.automatic_payment_end);
        paymentDateText = (TextView) findViewById(R.id.automatic_payment_date_option);
        startDatePicker = (DatePicker) findViewById(R.id.automatic_payment_start_date);
        summaryText = (TextView) findViewById(R.id.automatic_payment_summary);
        saveButton = findViewById(R.id.automatic_payment_save);

        // The field is filled only for a rule that has an amount, so a new rule starts with an
        // empty field.
        if (rule.getAmount() != null) {
            amountText.setText(rule.getAmount());
        }
        // Labels are "name number" in the same order as fundingAccounts, so a popup position is
        // also an index into that list.
        List<String> accountNames = new ArrayList<>();
        for (FundingAccount account : fundingAccounts) {
            accountNames.add(account.getAccountName() + " " + account.getAccountNumber());
        }
        accountPopup = new ListPopupWindow(getActivity());
        accountPopup.setAnchorView(accountText);
        accountPopup.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, accountNames));
        accountPopup.setOnItemClickListener(new BillPayPaymentRuleItemClickListener(this));
        accountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountPopup.show();
            }
        });

        List<String> frequencies = new ArrayList<>();
        // Labels follow the order of getSelectableFrequencies, so a popup position is also an
        // index into that order.
        for (RecurringRuleFrequencyEnum frequency : RecurringRuleFrequencyEnum.getSelectableFrequencies()) {
            frequencies.add(frequencyLabel(frequency));
        }
        frequencyPopup = new ListPopupWindow(getActivity());
        frequencyPopup.setAnchorView(frequencyText);
        frequencyPopup.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, frequencies));
        frequencyPopup.setOnItemClickListener(new BillPayFrequencyClickListener(this));
        frequencyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frequencyPopup.show();
            }
        });

        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read first, so the rule passed to the end screen carries the amount
                // as typed. The rule that comes back replaces the model.
                readAmount();
                Intent intent = new Intent(getApplicationContext(), BillPayAutomaticPaymentEndConfigurationsActivity.class);
                intent.putExtra("KEY_PAYMENT_RULE", paymentRuleModel.paymentRule);
                startActivityForResult(intent, END_CONFIGURATION_REQUEST);
            }
        });

        paymentDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as for the end screen: the typed amount goes into the rule before the rule
                // is passed on.
                readAmount();
                Intent intent = new Intent(getApplicationContext(), BillPayAutomaticPaymentDateActivity.class);
                intent.putExtra("KEY_PAYMENT_RULE", paymentRuleModel.paymentRule);
                startActivityForResult(intent, PAYMENT_DATE_REQUEST);
            }
        });

        Calendar start = Calendar.getInstance();
        // The picker opens on the payment date of the recurring model.
        start.setTime(paymentRuleModel.recurringRuleModel.getPaymentDate());
        // The earliest date is set one second before now, so today can still be picked but earlier
        // days cannot.
        startDatePicker.setMinDate(System.currentTimeMillis() - 1000);
        // Calendar months count from 0, as DatePicker's do. For example, March 5 is passed as
        // month 2, day 5.
        startDatePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                new BillPayDateChangeListener(this));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRule();
            }
        });
        // Runs once all views are found and wired, because it writes to each of them.
        refreshViews();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The amount is read before the rule is stored, so typed text that was never read
        // elsewhere survives recreation.
        readAmount();
        outState.putParcelable("selected_payee", selectedPayee);
        outState.putParcelable("KEY_PAYMENT_RULE", paymentRuleModel.paymentRule);
    }

    /** The end configuration and payment date screens hand back the rule with its new end or date. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled screen, missing data or a null rule all leave the model
        // as it was.
        if ((requestCode == END_CONFIGURATION_REQUEST || requestCode == PAYMENT_DATE_REQUEST)
                && resultCode == Activity.RESULT_OK && data != null) {
            PaymentRule rule = data.getParcelableExtra("KEY_PAYMENT_RULE");
            if (rule != null) {
                // The whole model is rebuilt from the returned rule rather than merged into the
                // old one.
                paymentRuleModel = new BillPayPaymentRuleViewModel(rule);
                refreshViews();
            }
        }
    }

    /**
     * Does nothing when no view has that id.
     */
    public final void focusView(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.requestFocus();
        }
    }

    /** Clears the funding account chosen before, so a new choice starts from none. */
    public final void resetSelection() {
        // Closes the account popup as well as clearing the account id on the model.
        accountPopup.dismiss();
        paymentRuleModel.setFundingAccount(null);
    }

    public final void dismissFrequencyPopup() {
        frequencyPopup.dismiss();
    }

    /** Shows the chosen funding account. */
    public final void refreshDisplay() {
        // With no id, or an id not in fundingAccounts, the row shows the "choose account" text
        // instead.
        FundingAccount account = findFundingAccount(paymentRuleModel.paymentRule.getFundingAccountId());
        accountText.setText(account != null ? account.getAccountName() + " " + account.getAccountNumber()
                : Utils.getString(R.string.bill_pay_automatic_payment_choose_account));
    }

    public final void updateFrequencyView() {
        // With no frequency chosen, the row shows the "choose frequency" text.
        RecurringRuleFrequencyEnum frequency = paymentRuleModel.recurringRuleModel.selectedFrequency;
        frequencyText.setText(frequency != null ? frequencyLabel(frequency)
                : Utils.getString(R.string.bill_pay_automatic_payment_choose_frequency));
    }

    /**
     * After the start date changed: an end date that no longer comes after the start is dropped,
     * and the end row shows what is left.
     */
    public final void refreshRecurringRule() {
        BillPayRecurringRuleViewModel recurring = paymentRuleModel.recurringRuleModel;
        // Example: with a start of June 10, an end of June 10 is not after the start and is
        // cleared, while June 11 is kept. The model field and the rule are both cleared so they
        // stay in step.
        if (recurring.endDate != null && recurring.startDate != null && !recurring.endDate.after(recurring.startDate)) {
            recurring.endDate = null;
            recurring.recurringRule.setEndDate(null);
        }
        updateEndView();
    }

    /** Every row shows the rule as it stands; the recurring rows only for a recurring rule. */
    public final void refreshViews() {
        // A recurring rule shows the frequency, end and start date rows and hides the payment date
        // row; any other rule type shows the reverse.
        boolean recurring = PaymentRule.RuleType.RECURRING == paymentRuleModel.getRuleType();
        int visibility = recurring ? View.VISIBLE : View.GONE;
        frequencyText.setVisibility(visibility);
        endText.setVisibility(visibility);
        startDatePicker.setVisibility(visibility);
        paymentDateText.setVisibility(recurring ? View.GONE : View.VISIBLE);
        // The payment date text is set even while the row is hidden.
        paymentDateText.setText(Utils.getFormattedString(R.string.bill_pay_automatic_payment_date_label,
                paymentDateLabel(paymentRuleModel.paymentRule)));
        // refreshDisplay, updateFrequencyView and updateEndView each redraw one row; updateSummary
        // runs last and also sets the save button.
        refreshDisplay();
        updateFrequencyView();
        updateEndView();
        updateSummary();
    }

    public final void updateEndView() {
        BillPayRecurringRuleViewModel recurring = paymentRuleModel.recurringRuleModel;
        // The row shows the end date text if there is one. Otherwise it shows the payment count
        // when above zero, and otherwise "until cancel". Example: no end date and 12 payments
        // gives the count text built from "12".
        int payments = recurring.recurringRule.getNumberOfPayments();
        String endDate = recurring.getEndDateText();
        endText.setText(!TextUtils.isEmpty(endDate) ? endDate
                : payments > 0 ? recurring.getNumberOfPaymentsText(String.valueOf(payments))
                : Utils.getString(R.string.bill_pay_auto_pay_until_cancel));
    }

    /** The rule in one sentence, then the save button's state. */
    public final void updateSummary() {
        // The field is read first, so the summary matches what is typed now rather than the last
        // saved amount.
        readAmount();
        PaymentRule rule = paymentRuleModel.paymentRule;
        FundingAccount account = findFundingAccount(rule.getFundingAccountId());
        // An empty or null amount gives an empty string rather than a formatted amount.
        String amount = TextUtils.isEmpty(rule.getAmount()) ? "" : Utils.formatAmount(rule.getAmount());
        String from = account != null ? account.getAccountName() : "";
        if (PaymentRule.RuleType.RECURRING == paymentRuleModel.getRuleType()) {
            RecurringRuleFrequencyEnum frequency = paymentRuleModel.recurringRuleModel.selectedFrequency;
            // The recurring sentence is filled with the amount, the frequency label (empty if
            // none), the account name and the payment date as "MMM d, yyyy".
            summaryText.setText(Utils.getFormattedString(R.string.bill_pay_automatic_payment_summary, amount,
                    frequency != null ? frequencyLabel(frequency) : "", from,
                    DateUtils.formatDate(paymentRuleModel.recurringRuleModel.getPaymentDate(), "MMM d, yyyy")));
        } else {
            summaryText.setText(Utils.getFormattedString(R.string.bill_pay_automatic_payment_ebill_summary, from));
        }
        // Runs on every summary update, so any refresh also sets whether save is enabled.
        validateInputs();
    }

    /**
     * Save is enabled once an account is chosen and, for a recurring rule, a frequency; the amount
     * is checked when saving.
     */
    public final void validateInputs() {
        // Having an account id is not enough: the id has to match an account in fundingAccounts.
        boolean valid = findFundingAccount(paymentRuleModel.paymentRule.getFundingAccountId()) != null;
        if (PaymentRule.RuleType.RECURRING == paymentRuleModel.getRuleType()) {
            valid &= paymentRuleModel.recurringRuleModel.selectedFrequency != null;
        }
        saveButton.setEnabled(valid);
    }

    /**
     * A recurring rule needs an amount above zero: without one a dialog says so and its OK button
     * puts the focus on the amount. Otherwise the rule is sent.
     */
    public final void saveRule() {
        readAmount();
        boolean recurring = PaymentRule.RuleType.RECURRING == paymentRuleModel.getRuleType();
        // The amount is checked only for recurring rules. "0", "-5" or "abc" bring up the dialog,
        // while "12.50" goes on to be sent.
        if (recurring && !isPositive(paymentRuleModel.paymentRule.getAmount())) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.AlertTitle_Sorry)
                    .setMessage(R.string.bill_pay_automatic_payment_amount_error)
                    .setPositiveButton(R.string.AlertButton_OK, new BillPayAutoPayDialogListener(this))
                    .show();
            return;
        }
        // The frequency of the recurring part is copied onto the rule before it is sent.
        paymentRuleModel.paymentRule.setFrequency(paymentRuleModel.recurringRuleModel.recurringRule.getFrequency());
        // The answer comes back through dispatchMessage.
        loadBaseInfo(new BillPaySavePaymentRuleInfoObj(paymentRuleModel.paymentRule));
    }

    /** A saved rule closes the screen with RESULT_OK; the base handles everything else. */
    @Override
    public final void dispatchMessage(Message msg) {
        // Only a successful answer with 1085 or 1086 closes the screen. Failures and any other
        // success go to the base class.
        if (msg.arg1 == NetworkService.STATUS_SUCCESS && (msg.arg2 == 1085 || msg.arg2 == 1086)) {
            dismissDialog();
            // The payment rules are refreshed before the screen closes.
            BillPayManager.refreshPaymentRules();
            getActivity().setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.dispatchMessage(msg);
        }
    }

    /**
     * Does nothing until the amount field has been found. Otherwise it removes "$", commas and
     * surrounding spaces, so "$1,250.00 " is stored as "1250.00". An empty result is stored as
     * null.
     */
    public final void readAmount() {
        if (amountText != null) {
            String amount = amountText.getText().toString().replace("$", "").replace(",", "").trim();
            paymentRuleModel.paymentRule.setAmount(amount.isEmpty() ? null : amount);
        }
    }

    /**
     * A linear search on the funding account id that returns the first match. A null list or id,
     * or no match, gives null.
     */
    public final FundingAccount findFundingAccount(String fundingAccountId) {
        if (fundingAccounts != null && fundingAccountId != null) {
            for (FundingAccount account : fundingAccounts) {
                if (fundingAccountId.equals(account.getFundingAccId())) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * True only for text that parses to a number above zero. Null, unparsable text, "0.00" and
     * "-5" all give false.
     */
    public static boolean isPositive(String amount) {
        try {
            return amount != null && new BigDecimal(amount).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** When an eBill rule pays, as the payment date screen names it. */
    public static String paymentDateLabel(PaymentRule rule) {
        // Any option other than on receipt or days before due, including null, is labelled as the
        // due date.
        String option = new BillPayAutomaticRuleViewModel(rule).getDateOption();
        if (BillPayAutomaticRuleViewModel.ON_RECEIPT.equals(option)) {
            return Utils.getString(R.string.bill_pay_payment_date_option_on_receipt);
        }
        if (BillPayAutomaticRuleViewModel.DAYS_BEFORE_DUE.equals(option)) {
            return Utils.getFormattedString(R.string.bill_pay_payment_date_option_days_before, rule.getDaysBeforeDue());
        }
        return Utils.getString(R.string.bill_pay_payment_date_option_due_date);
    }

    /**
     * Any value other than the four named ones is labelled annually. Callers check for null first,
     * because a switch on a null enum throws NullPointerException.
     */
    public static String frequencyLabel(RecurringRuleFrequencyEnum frequency) {
        switch (frequency) {
            case WEEKLY:
                return Utils.getString(R.string.srt_frequency_weekly);
            case EVERY_OTHER_WEEK:
                return Utils.getString(R.string.bill_pay_frequency_every_other_week);
            case MONTHLY:
                return Utils.getString(R.string.srt_frequency_monthly);
            case QUARTERLY:
                return Utils.getString(R.string.bill_pay_frequency_quarterly);
            default:
                return Utils.getString(R.string.bill_pay_frequency_annually);
        }
    }
}
