package com.banking.bankinglibrary.model.request.beans;

/** Asks where the biller shows an eBill's document (request 1080). */
public class BillPayViewEBillInfoObj extends BillPayBaseInfoObj {

    private String billId;

    public BillPayViewEBillInfoObj() {
        super(1080);
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
