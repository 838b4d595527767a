package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

/**
 * Changes a scheduled payment to the values the payment holds.
 */
public class PaymentInfoObj extends BillPayBaseInfoObj {

    private final Payment payment;

    public PaymentInfoObj(Payment payment) {
        super(1093);
        this.payment = payment;
    }

    public Payment getPayment() {
        return payment;
    }
}
