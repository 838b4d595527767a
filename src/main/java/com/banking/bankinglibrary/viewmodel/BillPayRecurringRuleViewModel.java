package com.banking.bankinglibrary.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.ConfigurationItem;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.RecurringRule;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.banking.helpers.DateUtils;

/**
 * The recurring schedule of an automatic payment as the screens edit it: its dates as Date
 * objects beside the rule's ISO texts, and the texts the end options show.
 */
public class BillPayRecurringRuleViewModel {

    /** How a recurring payment ends; the end options list them in this order. */
    public enum RecurringRuleUntilEnum {
        AUTO_PAY_I_CANCEL(R.string.bill_pay_auto_pay_until_cancel),
        AUTO_PAY_NUMBER_OF_PAYMENT(R.string.bill_pay_auto_pay_number_of_payments),
        AUTO_PAY_END_DATE(R.string.bill_pay_auto_pay_end_date);

        private final int stringResId;

        RecurringRuleUntilEnum(int stringResId) {
            this.stringResId = stringResId;
        }

        public int getStringResId() {
            return stringResId;
        }
    }

    /** How often a recurring payment is made; the rule keeps the constant's name. */
    public enum RecurringRuleFrequencyEnum {
        WEEKLY,
        EVERY_OTHER_WEEK,
        MONTHLY,
        QUARTERLY,
        ANNUALLY;

        /** The frequencies the user may choose, in the order the picker lists them. */
        public static List<RecurringRuleFrequencyEnum> getSelectableFrequencies() {
            return Arrays.asList(values());
        }
    }

    private static final String DISPLAY_DATE = "MMM d, yyyy";

    public final PaymentRule paymentRule;
    public final RecurringRule recurringRule;
    public Date startDate;
    public Date endDate;
    public String finalPaymentAmount;
    public RecurringRuleFrequencyEnum selectedFrequency;

    public BillPayRecurringRuleViewModel(PaymentRule paymentRule) {
        this.paymentRule = paymentRule;
        this.recurringRule = paymentRule.getRecurringRule();
        startDate = DateUtils.parseIsoDate(paymentRule.getStartDate());
        endDate = DateUtils.parseIsoDate(recurringRule.getEndDate());
        finalPaymentAmount = recurringRule.getFinalPaymentAmount();
        for (RecurringRuleFrequencyEnum frequency : RecurringRuleFrequencyEnum.values()) {
            if (frequency.name().equals(recurringRule.getFrequency())) {
                selectedFrequency = frequency;
            }
        }
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /** The day the next payment goes out: the rule's next date, else its start, else today. */
    public Date getPaymentDate() {
        Date next = DateUtils.parseIsoDate(paymentRule.getNextPaymentDate());
        if (next != null) {
            return next;
        }
        return startDate != null ? startDate : new Date();
    }

    /** The end date as the end option shows it; "" without one. */
    public String getEndDateText() {
        return endDate == null ? "" : Utils.getFormattedResString(R.string.bill_pay_auto_pay_ends_on,
                DateUtils.formatDate(endDate, DISPLAY_DATE));
    }

    /** The number-of-payments option's text for the count ("" for none chosen yet). */
    public String getNumberOfPaymentsText(String numberOfPayments) {
        return TextUtils.isEmpty(numberOfPayments)
                ? Utils.getStringResource(RecurringRuleUntilEnum.AUTO_PAY_NUMBER_OF_PAYMENT.getStringResId())
                : Utils.getFormattedResString(R.string.bill_pay_auto_pay_after_payments, numberOfPayments);
    }

    /** The item of the key among the options; null when none has it. */
    public static ConfigurationItem findItem(String key, List<ConfigurationItem> items) {
        if (items != null) {
            for (ConfigurationItem item : items) {
                if (item.key.equals(key)) {
                    return item;
                }
            }
        }
        return null;
    }
}
