package com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules;

/**
 * The schedule of a recurring automatic payment: how often it is paid, and when it ends, after a
 * number of payments (0 for none) or on an end date (an ISO date, null for none), with the amount
 * of the last payment when that differs.
 */
public class RecurringRule implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String frequency;
    private int numberOfPayments;
    private String endDate;
    private String finalPaymentAmount;

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public int getNumberOfPayments() {
        return numberOfPayments;
    }

    public void setNumberOfPayments(int numberOfPayments) {
        this.numberOfPayments = numberOfPayments;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFinalPaymentAmount() {
        return finalPaymentAmount;
    }

    public void setFinalPaymentAmount(String finalPaymentAmount) {
        this.finalPaymentAmount = finalPaymentAmount;
    }
}
