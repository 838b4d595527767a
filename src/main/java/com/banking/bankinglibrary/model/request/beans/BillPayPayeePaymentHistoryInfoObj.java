package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the payments made and scheduled to one payee.
 */
public class BillPayPayeePaymentHistoryInfoObj extends BillPayBaseInfoObj {

    private String payeeId;

    public BillPayPayeePaymentHistoryInfoObj() {
        super(1012);
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }
}
