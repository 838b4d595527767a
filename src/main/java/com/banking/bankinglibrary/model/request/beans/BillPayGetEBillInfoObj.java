package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for one eBill by its bill number.
 */
public class BillPayGetEBillInfoObj extends BillPayBaseInfoObj {

    private final String billId;

    public BillPayGetEBillInfoObj(String billId) {
        super(1076);
        this.billId = billId;
    }

    public String getBillId() {
        return billId;
    }
}
