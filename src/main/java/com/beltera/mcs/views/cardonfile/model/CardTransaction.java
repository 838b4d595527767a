/*
 * Holds one card transaction as plain text fields, filled through its setters and read by the
 * merchant's transaction list. Every field is a String, amount and date included, so each reader
 * formats or parses them itself. subscriberToken and category have setters but no getters in this
 * class.
 */
package com.beltera.mcs.views.cardonfile.model;

/**
 * A transaction of the card at a merchant, as the merchant's details screen lists it.
 */
public class CardTransaction {

    private String transactionId;
    /**
     * Kept as text; TransactionAdapter passes it with the currency to the app's amount formatter.
     */
    private String amount;
    private String date;
    private String description;
    private String currency;
    private String status;
    private String subscriberToken;
    private String category;
    /**
     * TransactionAdapter uses this as the row title when the description is null or empty.
     */
    private String merchantName;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /** When the transaction was made, in milliseconds, as text. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriberToken(String subscriberToken) {
        this.subscriberToken = subscriberToken;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
