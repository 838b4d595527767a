package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for one payee's details; the caller names the request type and priority under which the
 * answer comes back.
 */
public class BillPayPayeeInfoObj extends BillPayBaseInfoObj {

    private final String payeeId;

    public BillPayPayeeInfoObj(int requestType, int priority, String payeeId) {
        super(requestType);
        setPriority(priority);
        this.payeeId = payeeId;
    }

    public String getPayeeId() {
        return payeeId;
    }
}
