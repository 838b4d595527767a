/*
 * Holder of the next automatic payment, reached from AutoPayConfiguration. Its amount and date
 * stay as text and are not parsed.
 */
package com.beltera.mcs.model.paymentpayoff;

/**
 * The next automatic payment: its amount and scheduled date.
 */
public class AutoPayPaymentDetails {

    private String paymentAmount;
    /**
     * Scheduled date as text, in whatever format the filler used.
     */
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
