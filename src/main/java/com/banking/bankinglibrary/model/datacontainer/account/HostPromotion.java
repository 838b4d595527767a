/*
 * Plain mutable holder for one promotion's eight text fields, each with a getter and a setter that
 * store the value unchanged. Balance, rate and the dates stay strings, so any arithmetic or date
 * comparison needs parsing by the caller. No equals or hashCode is defined, so two promotions with
 * the same values are still different objects to hash-based collections.
 */
package com.banking.bankinglibrary.model.datacontainer.account;

/**
 * One promotion of an account as the account details show it: its sequence number, name, type,
 * balance and rate, and its effective, expiry and termination dates (yyyy-MM-dd-hh:mm).
 */
public class HostPromotion {

    private String sequenceNumber;
    private String name;
    private String balance;
    private String rate;
    private String type;
    /**
     * The three dates are kept exactly as received. The setters do no format check, so a malformed
     * date only fails once a caller parses it.
     */
    private String effectiveDate;
    private String expiredDate;
    private String terminationDate;

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getTerminationDate() {
        return terminationDate;
    }

    public void setTerminationDate(String terminationDate) {
        this.terminationDate = terminationDate;
    }
}
