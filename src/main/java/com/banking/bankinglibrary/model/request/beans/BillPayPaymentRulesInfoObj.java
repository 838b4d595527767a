package com.banking.bankinglibrary.model.request.beans;

/** Asks for the automatic payment rules of one payee (request 1082). */
public class BillPayPaymentRulesInfoObj extends BillPayBaseInfoObj {

    private String payeeId;

    public BillPayPaymentRulesInfoObj(String payeeId) {
        super(1082);
        this.payeeId = payeeId;
    }

    public String getPayeeId() {
        return payeeId;
    }
}
