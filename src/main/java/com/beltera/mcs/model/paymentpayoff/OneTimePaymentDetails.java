package com.beltera.mcs.model.paymentpayoff;

/**
 * The scheduled one-time payment: its amount and date.
 */
public class OneTimePaymentDetails {

    private String paymentAmount;
    private String paymentScheduledDate;

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentScheduledDate() {
        return paymentScheduledDate;
    }

    public void setPaymentScheduledDate(String paymentScheduledDate) {
        this.paymentScheduledDate = paymentScheduledDate;
    }
}
