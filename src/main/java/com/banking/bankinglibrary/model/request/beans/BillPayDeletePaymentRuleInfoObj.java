/*
 * Holds the payee id and the rule id, both set once in the constructor and exposed only through
 * getters; parcelling is inherited, so a parcel carries just the request id.
 */
package com.banking.bankinglibrary.model.request.beans;

/** Deletes one automatic payment rule of a payee (request 1087). */
public class BillPayDeletePaymentRuleInfoObj extends BillPayBaseInfoObj {

    private String payeeId;
    private String paymentRuleId;

    public BillPayDeletePaymentRuleInfoObj(String payeeId, String paymentRuleId) {
        super(1087);
        this.payeeId = payeeId;
        this.paymentRuleId = paymentRuleId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getPaymentRuleId() {
        return paymentRuleId;
    }
}
