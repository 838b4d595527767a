package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import app.banking.helpers.BillPayManager;
import app.banking.helpers.DateUtils;
import inputfilters.NumericOnlyFilter;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.DatePickerDialogFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.InputDialogFragment;
import com.banking.bankinglibrary.adapters.ConfigurationOptionsAdapter;
import com.banking.bankinglibrary.components.ConfigurationItem;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.RecurringRule;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayPaymentRuleViewModel;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel.RecurringRuleUntilEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BillPayAutomaticPaymentEndConfigurationsFragment extends BaseBankingFragment {

    /**
     * Rows shown in the list; the adapter is built on this same list, and the listeners look rows
     * up by key with findItem.
     */
    public ArrayList<ConfigurationItem> configurationItems = new ArrayList<>();
    public ConfigurationOptionsAdapter optionsAdapter;
    /**
     * Epoch-millisecond bounds for an end date. The minimum is local midnight starting the day
     * after the payment date, and the maximum is whatever DateUtils.startOfYearsFromNow(100)
     * returns.
     */
    public long minEndDate, maxEndDate;
    public BillPayPaymentRuleViewModel paymentRuleModel;
    public BillPayRecurringRuleViewModel recurringRuleModel;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without calling returnResultAndFinish, so this path sets no
        // RESULT_OK intent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PaymentRule paymentRule = null;
        // A fresh start reads the rule from the intent, and recreation reads the copy
        // onSaveInstanceState stored under the same key.
        if (savedInstanceState == null) {
            Intent extras = getIntent();
            if (extras != null && extras.hasExtra("KEY_PAYMENT_RULE")) {
                paymentRule = extras.getParcelableExtra("KEY_PAYMENT_RULE");
            }
        } else {
            paymentRule = savedInstanceState.getParcelable("KEY_PAYMENT_RULE");
        }
        // If no rule is found, the models, bounds and list are left unset.
        if (paymentRule != null) {
            paymentRuleModel = new BillPayPaymentRuleViewModel(paymentRule);
            recurringRuleModel = paymentRuleModel.recurringRuleModel;
            // set up min and max end date
            Date paymentDate = recurringRuleModel.getPaymentDate();
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(paymentDate);
            // The time is cut to midnight before one day is added. For a payment on the 10th at
            // 15:30, minEndDate is the 11th at 00:00 local time.
            gc.set(Calendar.HOUR_OF_DAY, 0);
            gc.set(Calendar.MINUTE, 0);
            gc.set(Calendar.SECOND, 0);
            gc.set(Calendar.MILLISECOND, 0);
            gc.add(Calendar.DAY_OF_YEAR, 1);
            minEndDate = gc.getTime().getTime();
            maxEndDate = DateUtils.startOfYearsFromNow(100).getTime();
            // construct available options
            ArrayList<ConfigurationItem> items = new ArrayList<>();
            // Keys match RecurringRuleUntilEnum constant names because applyConfiguration turns
            // them back into the enum with valueOf.
            items.add(new ConfigurationItem("AUTO_PAY_I_CANCEL",
                    Utils.getStringResource(RecurringRuleUntilEnum.AUTO_PAY_I_CANCEL.getStringResId())));
            Boolean fixedNumberSupported = BillPayManager.getSettings().supportsFixedNumberOfPayments();
            // A null setting counts as unsupported, the same as false.
            if (fixedNumberSupported != null && fixedNumberSupported) {
                // A count of zero or less gives the label builder empty text instead of "0".
                int payments = recurringRuleModel.recurringRule.getNumberOfPayments();
                items.add(new ConfigurationItem("AUTO_PAY_NUMBER_OF_PAYMENT",
                        recurringRuleModel.getNumberOfPaymentsText(payments > 0 ? String.valueOf(payments) : "")));
            }
            Boolean endDateSupported = BillPayManager.getSettings().supportsPaymentEndDate();
            if (endDateSupported != null && endDateSupported) {
                // With no end date text yet, the row shows the generic end-date label.
                String endDate = recurringRuleModel.getEndDateText();
                items.add(new ConfigurationItem("AUTO_PAY_END_DATE",
                        TextUtils.isEmpty(endDate)
                                ? Utils.getStringResource(RecurringRuleUntilEnum.AUTO_PAY_END_DATE.getStringResId())
                                : endDate));
            }
            configurationItems = items;
            optionsAdapter = new ConfigurationOptionsAdapter(getActivity(), configurationItems);
            ListView optionsListView = rootView.findViewById(R.id.bill_pay_automatic_payment_end_date_configuration);
            optionsListView.setAdapter(optionsAdapter);
            optionsListView.setOnItemClickListener(new BillPayEndConfigItemClickListener(this));
            // load currently selected option
            RecurringRule recurringRule = recurringRuleModel.recurringRule;
            ConfigurationItem selected;
            // Precedence: a stored end date wins over a count, and a count wins over open-ended. A
            // rule holding both an end date and 12 payments shows the end-date row as selected.
            if (!TextUtils.isEmpty(recurringRule.getEndDate())) {
                selected = BillPayRecurringRuleViewModel.findItem("AUTO_PAY_END_DATE", configurationItems);
            } else if (recurringRule.getNumberOfPayments() > 0) {
                selected = BillPayRecurringRuleViewModel.findItem("AUTO_PAY_NUMBER_OF_PAYMENT", configurationItems);
            } else {
                selected = BillPayRecurringRuleViewModel.findItem("AUTO_PAY_I_CANCEL", configurationItems);
            }
            optionsAdapter.setSelectedItem(selected);
        }

        // After recreation the fragment manager restores a showing dialog, but its callback fields
        // still point at the old instance, so they are pointed at this instance's listeners. The
        // input dialog is looked up first, and the date picker only when no input dialog exists.
        if (savedInstanceState != null) {
            InputDialogFragment dialog = (InputDialogFragment) getFragmentManager().findFragmentByTag(InputDialogFragment.class.getSimpleName());
            if (dialog != null) {
                dialog.callback = numberOfPaymentsListener;
            } else {
                DatePickerDialogFragment datePicker = (DatePickerDialogFragment) getFragmentManager().findFragmentByTag(DatePickerDialogFragment.class.getSimpleName());
                if (datePicker != null) {
                    datePicker.dateSetListener = endDateListener;
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also stores rootView, which onActivityCreated uses to find the list.
        return rootView = inflater.inflate(R.layout.bill_pay_automatic_payment_end_configurations_fragment, container, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The listeners change this rule in place, so saving it keeps unfinished edits across
        // recreation.
        outState.putParcelable("KEY_PAYMENT_RULE", paymentRuleModel.paymentRule);
    }

    @Override
    public final void onStop() {
        // Undoes the reattachment done in onActivityCreated, so a retained dialog does not call
        // into a stopped instance.
        InputDialogFragment dialog = (InputDialogFragment) getFragmentManager().findFragmentByTag(InputDialogFragment.class.getSimpleName());
        if (dialog != null) {
            dialog.callback = null;
        } else {
            DatePickerDialogFragment datePicker = (DatePickerDialogFragment) getFragmentManager().findFragmentByTag(DatePickerDialogFragment.class.getSimpleName());
            if (datePicker != null) {
                datePicker.dateSetListener = null;
            }
        }
        super.onStop();
    }

    /**
     * Updates a row's label and selection and, for the count and cancel rows, changes the rule. A
     * key that names no enum constant makes valueOf throw IllegalArgumentException. numPayments is
     * used only by the count row.
     */
    public final void applyConfiguration(ConfigurationItem configurationItem, String numPayments) {
        // which configuration item?
        switch (RecurringRuleUntilEnum.valueOf(configurationItem.key)) {
            // Only the label changes here; endDateListener has already written the date into the
            // model and rule.
            case AUTO_PAY_END_DATE: {
                String endDate = recurringRuleModel.getEndDateText();
                String label = TextUtils.isEmpty(endDate) ? Utils.getStringResource(RecurringRuleUntilEnum.AUTO_PAY_END_DATE.getStringResId()) : endDate;
                configurationItem.label = label;
                optionsAdapter.setSelectedItem(configurationItem);
            }
            break;
            case AUTO_PAY_NUMBER_OF_PAYMENT: {
                // Null means "use what the rule already holds", so the label shows the stored
                // count.
                if (numPayments == null) {
                    int payments = recurringRuleModel.recurringRule.getNumberOfPayments();
                    numPayments = (payments > 0) ? String.valueOf(payments) : "";
                }
                String label = recurringRuleModel.getNumberOfPaymentsText(numPayments);
                configurationItem.label = label;
                optionsAdapter.setSelectedItem(configurationItem);
                // Only a positive count is written, and it clears the end date so the two end
                // conditions do not coexist. Empty text or "0" updates the label but leaves the
                // rule as it was.
                int parsedPayments = TextUtils.isEmpty(numPayments) ? 0 : Integer.parseInt(numPayments);
                if (parsedPayments > 0) {
                    recurringRuleModel.recurringRule.setNumberOfPayments(parsedPayments);
                    recurringRuleModel.recurringRule.setEndDate(null);
                    recurringRuleModel.endDate = null;
                }
            }
            break;
            case AUTO_PAY_I_CANCEL: {
                optionsAdapter.setSelectedItem(configurationItem);
                // clear every end condition of the rule
                RecurringRule recurringRule = recurringRuleModel.recurringRule;
                // Open-ended clears the count, the end date and the final payment amount, on both
                // the rule and the model.
                recurringRule.setNumberOfPayments(0);
                recurringRule.setEndDate(null);
                recurringRuleModel.endDate = null;
                recurringRule.setFinalPaymentAmount(null);
                recurringRuleModel.finalPaymentAmount = null;
            }
            break;
        }
    }

    /**
     * Builds the chosen date at local midnight; monthOfYear is zero-based, as DatePicker supplies
     * it. The screen finishes with a result even when the end-date row is missing.
     */
    public final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // update option label and model
            ConfigurationItem configurationItem = BillPayRecurringRuleViewModel.findItem("AUTO_PAY_END_DATE", configurationItems);
            if (configurationItem != null) {
                GregorianCalendar gregorianCalendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                Date endDate = gregorianCalendar.getTime();
                if (endDate != null) {
                    recurringRuleModel.endDate = endDate;
                    // The model keeps a Date and the rule keeps the text DateUtils.formatDate
                    // produces; both are set so label and saved rule agree.
                    recurringRuleModel.recurringRule.setEndDate(DateUtils.formatDate(endDate));
                }
                // apply configuration
                applyConfiguration(configurationItem, recurringRuleModel.getEndDateText());
            }
            // post result
            returnResultAndFinish(BillPayAutomaticPaymentEndConfigurationsFragment.this);
        }
    };

    /**
     * The input filters allow at most three digits, so parseInt stays between 0 and 999 here.
     * Empty text or zero reopens the dialog instead of finishing.
     */
    public final InputDialogFragment.DialogOptionCallback numberOfPaymentsListener = new InputDialogFragment.DialogOptionCallback() {
        @Override
        public void onInputEntered(String inputText) {
            if (!TextUtils.isEmpty(inputText) && Integer.parseInt(inputText) > 0) {
                // update option label and model
                ConfigurationItem configurationItem = BillPayRecurringRuleViewModel.findItem("AUTO_PAY_NUMBER_OF_PAYMENT", configurationItems);
                if (configurationItem != null) {
                    // apply configuration
                    applyConfiguration(configurationItem, inputText);
                }
                // post result
                returnResultAndFinish(BillPayAutomaticPaymentEndConfigurationsFragment.this);
            } else {
                showNumberOfPaymentsDialog(BillPayAutomaticPaymentEndConfigurationsFragment.this);
            }
        }

        @Override
        public void onCancel() {
            // nothing to do
        }
    };

    /**
     * Static, so the fragment is passed explicitly. The dialog is prefilled with the rule's
     * current count, or left empty when it is zero. Cancelling is turned off, so the user must
     * enter a value.
     */
    public static void showNumberOfPaymentsDialog(BillPayAutomaticPaymentEndConfigurationsFragment fragment) {
        String title = fragment.getString(R.string.bill_pay_automatic_payment_end_configuration_no_of_payments);
        String numPayments = "";
        int payments = fragment.recurringRuleModel.recurringRule.getNumberOfPayments();
        if (payments > 0) {
            numPayments = String.valueOf(payments);
        }
        // Three characters and digits only, so input such as "1000" or "-5" cannot be entered.
        InputFilter lengthFilter = new InputFilter.LengthFilter(3);
        InputFilter numericFilter = new NumericOnlyFilter();
        InputFilter[] filters = {lengthFilter, numericFilter};
        InputDialogFragment dialog = new InputDialogFragment();
        dialog.callback = fragment.numberOfPaymentsListener;
        dialog.inputType = InputType.TYPE_CLASS_NUMBER;
        dialog.filters = filters;
        Bundle arguments = new Bundle();
        arguments.putString("TITLE", title);
        arguments.putString("POSITIVE_BUTTON_LABEL", null);
        arguments.putString("NEGATIVE_BUTTON_LABEL", null);
        arguments.putString("HINT", null);
        arguments.putString("DEFAULT_VALUE", numPayments);
        dialog.setArguments(arguments);
        dialog.setCancelable(false);
        // The tag is the class simple name, the same tag onActivityCreated and onStop look up to
        // reattach or detach the callback.
        dialog.show(fragment.getActivity().getSupportFragmentManager(), InputDialogFragment.class.getSimpleName());
    }

    public static void returnResultAndFinish(BillPayAutomaticPaymentEndConfigurationsFragment fragment) {
        // Returns the same rule object under "KEY_PAYMENT_RULE", the key the screen read it from.
        fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_PAYMENT_RULE", fragment.paymentRuleModel.paymentRule));
        fragment.finish();
    }

}
