package com.banking.bankinglibrary.viewmodel;

import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;

/**
 * When an automatic eBill payment is made, as the payment date screen edits it. A date key names
 * the option, and for the days-before-due option the number of days after a colon
 * ("DAYS_BEFORE_DUE:3").
 */
public class BillPayAutomaticRuleViewModel {

    public static final String DUE_DATE = "DUE_DATE";
    public static final String DAYS_BEFORE_DUE = "DAYS_BEFORE_DUE";
    public static final String ON_RECEIPT = "ON_RECEIPT";

    public final PaymentRule paymentRule;

    public BillPayAutomaticRuleViewModel(PaymentRule paymentRule) {
        this.paymentRule = paymentRule;
    }

    /** The option a date key names: the key up to its colon; "" for null. */
    public static String toDateOptionValue(String dateKey) {
        if (dateKey == null) {
            return "";
        }
        int colon = dateKey.indexOf(':');
        return colon < 0 ? dateKey : dateKey.substring(0, colon);
    }

    /** The option the rule pays on; the due date when it names none. */
    public String getDateOption() {
        String option = paymentRule.getPaymentDateOption();
        return option == null || option.isEmpty() ? DUE_DATE : option;
    }

    /** The key of the days-before-due option, with the days the rule has, if any. */
    public String getDaysBeforeDueKey() {
        int days = paymentRule.getDaysBeforeDue();
        return days > 0 ? DAYS_BEFORE_DUE + ":" + days : DAYS_BEFORE_DUE;
    }

    /** Sets the option, and the days before the due date for that option (0 for the others). */
    public void apply(String option, int daysBeforeDue) {
        paymentRule.setPaymentDateOption(option);
        paymentRule.setDaysBeforeDue(DAYS_BEFORE_DUE.equals(option) ? daysBeforeDue : 0);
    }
}
