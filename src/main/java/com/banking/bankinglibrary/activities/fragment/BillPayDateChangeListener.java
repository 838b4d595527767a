/*
 * Copies a date chosen in the bill-pay picker into the fragment's recurring payment rule and
 * redraws the fragment. For a recurring rule, the date goes both to the view model's startDate
 * and, as an ISO string, to its paymentRule, and then the rule view is refreshed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.widget.DatePicker;

import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel;

import java.util.Date;
import java.util.GregorianCalendar;

import app.banking.helpers.DateUtils;

/** Updates the recurring rule's start date when the picker date changes. */
public final class BillPayDateChangeListener implements android.widget.DatePicker.OnDateChangedListener {

    public final BillPayAutomaticPaymentFragment fragment;

    public BillPayDateChangeListener(BillPayAutomaticPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int month, int day) {
        // DatePicker and GregorianCalendar both count months from zero, so month 0, day 15 gives
        // 15 January at midnight with no conversion.
        GregorianCalendar gc = new GregorianCalendar(year, month, day);
        Date chosenDate = gc.getTime();

        boolean isRecurring = (PaymentRule.RuleType.RECURRING == fragment.paymentRuleModel.getRuleType());
        if (isRecurring) {
            BillPayRecurringRuleViewModel recurringVM = fragment.paymentRuleModel.recurringRuleModel;
            if (chosenDate != null) {
                recurringVM.startDate = chosenDate;
                String dateStr = DateUtils.formatIsoDate(chosenDate);
                recurringVM.paymentRule.setStartDate(dateStr);
            }
            fragment.refreshRecurringRule();
        }

        // Runs for every rule type, not only for recurring ones.
        fragment.refreshViews();
    }
}
