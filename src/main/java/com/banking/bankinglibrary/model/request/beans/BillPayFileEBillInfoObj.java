package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Files an eBill with a new payment status (request 1089), e.g. FILED_MARKED_PAID for a bill paid
 * some other way: {@code <Bill><paymentStatus>FILED_MARKED_PAID</paymentStatus></Bill>} to the bill.
 */
@Root(name = "Bill", strict = false)
public class BillPayFileEBillInfoObj extends BillPayBaseInfoObj {

    private final transient EBill eBill;

    @Element(name = "paymentStatus", required = false)
    private String paymentStatus;

    public BillPayFileEBillInfoObj(EBill eBill) {
        super(1089);
        this.eBill = eBill;
        this.paymentStatus = eBill == null ? null : eBill.getPaymentStatus();
    }

    public EBill getEBill() {
        return eBill;
    }

    public String getBillId() {
        return eBill == null ? null : eBill.getBillId();
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
