package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for one payment as the payment service holds it now.
 */
public class GetPaymentInfoObj extends BillPayBaseInfoObj {

    private final String paymentId;

    public GetPaymentInfoObj(String paymentId) {
        super(1091);
        this.paymentId = paymentId;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
