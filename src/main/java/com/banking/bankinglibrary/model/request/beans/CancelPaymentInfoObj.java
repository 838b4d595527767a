/*
 * Holds only the id of the payment to cancel, which either setPayment overload fills.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

/**
 * Cancels a scheduled payment.
 */
public class CancelPaymentInfoObj extends BillPayBaseInfoObj {

    private String paymentId;

    public CancelPaymentInfoObj() {
        super(1011);
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPayment(String paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * A null Payment leaves the id null instead of throwing; otherwise the payment's own id is
     * copied in.
     */
    public void setPayment(Payment payment) {
        this.paymentId = payment == null ? null : payment.getPaymentId();
    }
}
