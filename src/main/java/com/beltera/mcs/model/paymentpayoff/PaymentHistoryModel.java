/*
 * Carries one payment-history entry as independent fields, each with one getter and setter,
 * between the code that fills it and the screens that list it. It implements Serializable, and
 * every field is a String or a boolean, so standard Java serialization can write the whole entry.
 * Nothing here validates, formats or relates the fields to each other.
 */
package com.beltera.mcs.model.paymentpayoff;

import java.io.Serializable;

/**
 * One payment of the card account's payment history, as the card server lists it: when it was
 * scheduled, posted or cancelled, its amount and status, the funding account it is drawn on, and
 * whether it may still be cancelled.
 */
public class PaymentHistoryModel implements Serializable {

    /**
     * Identifies the payment; nothing here checks that it is set or unique.
     */
    private String paymentId;
    /**
     * The three dates are separate strings with no format check; any date the source leaves out
     * stays null.
     */
    private String paymentPostedDate;
    private String paymentScheduledDate;
    private String paymentCancelDate;
    /**
     * The amount is text, and the currency symbol is kept apart in currencySymbol; this class
     * never combines the two.
     */
    private String paymentAmount;
    /**
     * Status and transaction type are free strings; this class defines no set of allowed values.
     */
    private String paymentStatus;
    private String paymentTransactionType;
    /**
     * A primitive boolean, so it reads false until setCancelPaymentAllowed(true) is called; an
     * entry that was never given this value shows as not cancellable.
     */
    private boolean cancelPaymentAllowed;
    private String fundingAccountNickName;
    private String confirmationNumber;
    private String paymentMemo;
    private String fiName;
    private String currencySymbol;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentPostedDate() {
        return paymentPostedDate;
    }

    public void setPaymentPostedDate(String paymentPostedDate) {
        this.paymentPostedDate = paymentPostedDate;
    }

    public String getPaymentScheduledDate() {
        return paymentScheduledDate;
    }

    public void setPaymentScheduledDate(String paymentScheduledDate) {
        this.paymentScheduledDate = paymentScheduledDate;
    }

    public String getPaymentCancelDate() {
        return paymentCancelDate;
    }

    public void setPaymentCancelDate(String paymentCancelDate) {
        this.paymentCancelDate = paymentCancelDate;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentTransactionType() {
        return paymentTransactionType;
    }

    public void setPaymentTransactionType(String paymentTransactionType) {
        this.paymentTransactionType = paymentTransactionType;
    }

    public boolean isCancelPaymentAllowed() {
        return cancelPaymentAllowed;
    }

    public void setCancelPaymentAllowed(boolean cancelPaymentAllowed) {
        this.cancelPaymentAllowed = cancelPaymentAllowed;
    }

    public String getFundingAccountNickName() {
        return fundingAccountNickName;
    }

    public void setFundingAccountNickName(String fundingAccountNickName) {
        this.fundingAccountNickName = fundingAccountNickName;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getPaymentMemo() {
        return paymentMemo;
    }

    public void setPaymentMemo(String paymentMemo) {
        this.paymentMemo = paymentMemo;
    }

    public String getFiName() {
        return fiName;
    }

    public void setFiName(String fiName) {
        this.fiName = fiName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
