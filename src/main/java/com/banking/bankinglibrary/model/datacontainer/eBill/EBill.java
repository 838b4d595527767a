package com.banking.bankinglibrary.model.datacontainer.eBill;

/**
 * A bill a payee sent the user electronically. Dates are ISO dates, amounts decimal strings.
 */
public class EBill {

    private String billId;
    private String payeeId;
    private String payeeName;
    private String paymentStatus;
    private String dueDate;
    private String receivedDate;
    private String dueAmount;
    private String minDueAmount;

    public String getBillId() {
        return billId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public String getMinDueAmount() {
        return minDueAmount;
    }
}
