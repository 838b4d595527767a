/*
 * Holds one fraud-alert transaction as mutable fields: mostly strings, plus five boolean flags
 * that start out false. Setters fill the fields, as FraudAlertResponse.parseTransaction does for a
 * parsed map, and getters read them back. Number-like values such as amount and timestamp are kept
 * as text. The timestamp is parsed only when FraudAlertResponse compares transactions.
 */
package com.beltera.mcs.views.fraudalert;

public class FraudAlertTransaction {
    private String accountNumber;
    /**
     * Holds the toString text of the source value. No numeric parsing or rounding happens in this
     * class.
     */
    private String amount;
    private String category;
    /**
     * Not filled by parseTransaction, so it stays null unless setCurrency is called.
     */
    private String currency;
    private String alertType;
    private String date;
    /**
     * Not filled by parseTransaction, so it stays null unless setDescription is called.
     */
    private String description;
    /**
     * The boolean flags default to false until set. Of the five, parseTransaction sets only
     * dismissed.
     */
    private boolean blocked;
    private boolean reviewed;
    private boolean confirmed;
    private boolean dismissed;
    private boolean flagged;
    /**
     * Never set by parseTransaction, so only setLocation fills it.
     */
    private String location;
    private String merchantName;
    private String status;
    /**
     * Kept as text. The comparison in FraudAlertResponse reads it with Long.parseLong, so it must
     * hold a plain integer for ordering to work.
     */
    private String timestamp;
    private String transactionId;

    public void setFlagged(boolean z) {
        try {
            this.flagged = z;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }


    public void setMerchantCode(String str) {
    }


    public void setReference(String str) {
    }


    public void setNote(String str) {
    }


    public void setRegion(String str) {
    }


    public void setCountry(String str) {
    }


    public void setMerchantId(String str) {
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Any string is accepted here, including null or non-numeric text. A value Long.parseLong
     * cannot read only causes trouble when transactions are compared.
     */
    public void setTimestamp(String str) {
        try {
            this.timestamp = str;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    public void setReviewed(boolean z) {
        try {
            this.reviewed = z;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public void setMerchantName(String str) {
        try {
            this.merchantName = str;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    /**
     * False both when the source map had no such entry and when it held Boolean false, so the two
     * cases cannot be told apart here.
     */
    public boolean isDismissed() {
        return this.dismissed;
    }

    public void setLocation(String str) {
        try {
            this.location = str;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    public boolean isConfirmed() {
        return this.confirmed;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setConfirmed(boolean z) {
        try {
            this.confirmed = z;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    public void setTransactionId(String str) {
        try {
            this.transactionId = str;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    public String getAmount() {
        return amount;
    }


    public String getDate() {
        return date;
    }

    public void setAmount(String str) {
        try {
            this.amount = str;
        } catch (FraudAlertTransaction$Exception unused) {

        }
    }

    public void setDate(String str) {
        try {
            this.date = str;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    public void setDescription(String str) {
        try {
            this.description = str;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    public void setCategory(String str) {
        try {
            this.category = str;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    public String getDescription() {
        return description;

    }

    public String getCategory() {
        return category;
    }

    public boolean isReviewed() {
        return this.reviewed;
    }

    public void setStatus(String str) {
        try {
            this.status = str;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    public boolean isBlocked() {
        return this.blocked;
    }

    public void setAccountNumber(String str) {
        try {
            this.accountNumber = str;
        } catch (FraudAlertTransaction$Exception unused) {

        }

    }

    public void setAlertType(String str) {
        try {
            this.alertType = str;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    /**
     * Filled by parseTransaction from a Boolean in the source map, and the only flag it sets.
     */
    public void setDismissed(boolean z) {
        try {
            this.dismissed = z;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    public void setBlocked(boolean z) {
        try {
            this.blocked = z;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }

    /**
     * Null when the source map had no status entry or setStatus was never called.
     */
    public String getStatus() {
        return this.status;
    }

    /**
     * Null unless setLocation was called, because parsing never fills it.
     */
    public String getLocation() {
        return location;
    }

    /**
     * Stores the text as given. No currency code format is checked.
     */
    public void setCurrency(String str) {
        try {
            this.currency = str;
        } catch (FraudAlertTransaction$Exception unused) {
        }
    }
}
