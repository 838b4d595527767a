package com.banking.bankinglibrary.model.request.beans;

/**
 * Changes one payee's details: its name and the user's account number with it. The answer (request
 * 1090) holds the payee as the payment service now keeps it.
 */
public class BillPayEditPayeeInfoObj extends BillPayBaseInfoObj {

    private final String payeeId;
    private final String payeeName;
    private final String payeeAccNumber;

    public BillPayEditPayeeInfoObj(String payeeId, String payeeName, String payeeAccNumber) {
        super(1090);
        this.payeeId = payeeId;
        this.payeeName = payeeName;
        this.payeeAccNumber = payeeAccNumber;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeAccNumber() {
        return payeeAccNumber;
    }
}
