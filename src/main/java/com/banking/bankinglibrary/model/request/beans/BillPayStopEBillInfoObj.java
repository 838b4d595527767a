/*
 * The payee id starts null and is filled only by setPayeeId; until that call, getPayeeId returns
 * null.
 */
package com.banking.bankinglibrary.model.request.beans;

/** Stops the eBills of a payee (request 1081). */
public class BillPayStopEBillInfoObj extends BillPayBaseInfoObj {

    private String payeeId;

    public BillPayStopEBillInfoObj() {
        super(1081);
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }
}
