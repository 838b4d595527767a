// Stand-in for the Sensibill receipts SDK (not the vendor's code): a receipt capture reported to the
// transaction observers.
package com.getsensibill.core.analytic;

public class Transaction {
    private final String receiptId;
    private final Status status;

    public Transaction(String receiptId, Status status) {
        this.receiptId = receiptId;
        this.status = status;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public Status getStatus() {
        return status;
    }

    public enum Status {
        STARTED,
        COMPLETED,
        FAILED
    }
}
