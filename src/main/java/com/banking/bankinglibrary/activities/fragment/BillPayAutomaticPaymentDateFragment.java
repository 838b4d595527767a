package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.OptionPickerDialogFragment;
import com.banking.bankinglibrary.components.PaymentDateOption;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayAutomaticRuleViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose when an automatic eBill payment is made: on the due date, a number of days
 * before it, or when the bill arrives. The rule comes in "KEY_PAYMENT_RULE" and goes back with
 * RESULT_OK once an option is applied; the days-before-due option first asks for the days.
 */
public class BillPayAutomaticPaymentDateFragment extends BaseBankingFragment {

    /** The most days before the due date a payment may go out. */
    public static final int MAX_DAYS_BEFORE_DUE = 10;

    /** Keeps the view model of the rule being edited. */
    public static final class ViewModelHolder {
        public BillPayAutomaticRuleViewModel viewModel;
    }

    public final ViewModelHolder viewModelHolder = new ViewModelHolder();
    public List<PaymentDateOption> dateOptions = new ArrayList<>();
    /** The key of the option that asks for days, with the days chosen so far. */
    public String selectedDateKey;
    /** The days before the due date chosen in the prompt; "" when none. */
    public String selectedDate = "";
    public int selectedIndex = BillPayAutomaticPaymentFragment.DEFAULT_VALUE;
    public ListView optionsList;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.bill_pay_automatic_payment_date_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PaymentRule rule = savedInstanceState != null ? (PaymentRule) savedInstanceState.getParcelable("KEY_PAYMENT_RULE")
                : (PaymentRule) getIntent().getParcelableExtra("KEY_PAYMENT_RULE");
        if (rule == null) {
            rule = new PaymentRule();
            rule.setRuleType(PaymentRule.RuleType.EBILL);
        }
        BillPayAutomaticRuleViewModel viewModel = new BillPayAutomaticRuleViewModel(rule);
        viewModelHolder.viewModel = viewModel;
        selectedDateKey = viewModel.getDaysBeforeDueKey();
        dateOptions.add(new PaymentDateOption(BillPayAutomaticRuleViewModel.DUE_DATE,
                Utils.getString(R.string.bill_pay_payment_date_option_due_date)));
        dateOptions.add(new PaymentDateOption(BillPayAutomaticRuleViewModel.DAYS_BEFORE_DUE,
                rule.getDaysBeforeDue() > 0
                        ? Utils.getFormattedString(R.string.bill_pay_payment_date_option_days_before, rule.getDaysBeforeDue())
                        : Utils.getString(R.string.bill_pay_payment_date_option_prior_to_due_title)));
        dateOptions.add(new PaymentDateOption(BillPayAutomaticRuleViewModel.ON_RECEIPT,
                Utils.getString(R.string.bill_pay_payment_date_option_on_receipt)));

        optionsList = (ListView) findViewById(R.id.bill_pay_payment_date_options);
        optionsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        optionsList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, dateOptions));
        optionsList.setOnItemClickListener(new BillPayPaymentDateItemClickListener(this));
        for (int i = 0; i < dateOptions.size(); i++) {
            if (dateOptions.get(i).value.equals(viewModel.getDateOption())) {
                markSelected(i);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_PAYMENT_RULE", viewModelHolder.viewModel.paymentRule);
    }

    public final void setSelectedDate(String days) {
        selectedDate = days;
    }

    public final void markSelected(int position) {
        selectedIndex = position;
        optionsList.setItemChecked(position, true);
    }

    public final void setSelectedIndex(int index) {
        markSelected(index);
    }

    /**
     * True for a number of days from 1 to MAX_DAYS_BEFORE_DUE; those days become the selected
     * date.
     */
    public final boolean isValidDate(String days) {
        try {
            int value = Integer.parseInt(days.trim());
            if (value >= 1 && value <= MAX_DAYS_BEFORE_DUE) {
                selectedDate = String.valueOf(value);
                selectedDateKey = BillPayAutomaticRuleViewModel.DAYS_BEFORE_DUE + ":" + value;
                return true;
            }
        } catch (RuntimeException e) {
            // not a number of days
        }
        return false;
    }

    /** Asks how many days before the due date to pay; the choice goes to BillPayPaymentDateOptionListener. */
    public static void showDateOptionPrompt(BillPayAutomaticPaymentDateFragment fragment, String title, int position) {
        String[] days = new String[MAX_DAYS_BEFORE_DUE];
        for (int i = 0; i < days.length; i++) {
            days[i] = String.valueOf(i + 1);
        }
        OptionPickerDialogFragment.newInstance(title, days, new BillPayPaymentDateOptionListener(fragment, position))
                .show(fragment.getActivity().getSupportFragmentManager(), OptionPickerDialogFragment.class.getSimpleName());
    }

    /** Says the days are not accepted, then asks again. */
    public static void showDateError(final BillPayAutomaticPaymentDateFragment fragment, final String title, final int position) {
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(title)
                .setMessage(Utils.getFormattedString(R.string.bill_pay_payment_date_option_days_error, MAX_DAYS_BEFORE_DUE))
                .setPositiveButton(R.string.AlertButton_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDateOptionPrompt(fragment, title, position);
                    }
                })
                .show();
    }

    /** Applies the days-before-due option with the days chosen in the prompt. */
    public static void applyDate(BillPayAutomaticPaymentDateFragment fragment, int position) {
        applyDateOption(fragment, position);
    }

    /** Puts the option of the position (and the selected days) into the rule and returns it. */
    public static void applyDateOption(BillPayAutomaticPaymentDateFragment fragment, int position) {
        int days = fragment.selectedDate.isEmpty() ? 0 : Integer.parseInt(fragment.selectedDate);
        fragment.viewModelHolder.viewModel.apply(fragment.dateOptions.get(position).value, days);
        fragment.getActivity().setResult(Activity.RESULT_OK,
                new Intent().putExtra("KEY_PAYMENT_RULE", fragment.viewModelHolder.viewModel.paymentRule));
        fragment.finish();
    }
}
