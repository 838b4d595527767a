package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;

/**
 * Saves an automatic payment rule of a payee: a rule without an id is created (request 1085), one
 * with an id is changed (request 1086).
 */
public class BillPaySavePaymentRuleInfoObj extends BillPayBaseInfoObj {

    private final PaymentRule paymentRule;

    public BillPaySavePaymentRuleInfoObj(PaymentRule paymentRule) {
        super(paymentRule.getPaymentRuleId() == null ? 1085 : 1086);
        this.paymentRule = paymentRule;
    }

    public PaymentRule getPaymentRule() {
        return paymentRule;
    }
}
