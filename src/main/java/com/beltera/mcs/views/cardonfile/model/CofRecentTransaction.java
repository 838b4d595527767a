/*
 * Gson model of one recent transaction at a card-on-file merchant, keeping amount, time, names and
 * codes all as strings. Every field except extraNote is bound to a JSON key.
 * getTransactionTimeMillis turns the transactionTime string into a long through parseTimeMillis.
 * When no time was received, parseTimeMillis parses a fixed decoded string instead.
 */
package com.beltera.mcs.views.cardonfile.model;

import com.beltera.mcs.IntKeyXorDecoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CofRecentTransaction {

    @Expose
    @SerializedName("transactionReferenceId")
    private String transactionReferenceId;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("currencyCode")
    private String currencyCode;
    @Expose
    @SerializedName("descriptionHeader")
    private String descriptionHeader;
    @Expose
    @SerializedName("merchantCity")
    private String merchantCity;
    @Expose
    @SerializedName("sourceMerchantName")
    private String sourceMerchantName;
    @Expose
    @SerializedName("parsedMerchantName")
    private String parsedMerchantName;
    @Expose
    @SerializedName("enrichedMerchantName")
    private String enrichedMerchantName;
    @Expose
    @SerializedName("usStateCode")
    private String usStateCode;
    @Expose
    @SerializedName("transactionTime")
    private String transactionTime;
    @Expose
    @SerializedName("transactionStatusCode")
    private String transactionStatusCode;
    @Expose
    @SerializedName("transactionTypeCode")
    private String transactionTypeCode;
    @Expose
    @SerializedName("cardNumber")
    private String cardNumber;
    /**
     * The JSON key is "cofMerchantid" with a lower-case i, so a response using "cofMerchantId"
     * would leave this field null.
     */
    @Expose
    @SerializedName("cofMerchantid")
    private String cofMerchantId;

    private String extraNote;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String param) {
        try {
            this.amount = param;
        } catch(NullPointerException ignored) {}
    }

    public void setCurrencyCode(String param) {
        try {
            this.currencyCode = param;
        } catch(NullPointerException ignored) {}
    }

    public void setEnrichedMerchantName(String param) {
        try {
            this.enrichedMerchantName = param;
        } catch(NullPointerException ignored) {}
    }

    public String getSourceMerchantName() {
        return sourceMerchantName;
    }

    public String getTransactionReferenceId() {
        return transactionReferenceId;
    }

    public void setTransactionReferenceId(String param) {
        try {
            this.transactionReferenceId = param;
        } catch(NullPointerException ignored) {}
    }

    public long getTransactionTimeMillis() {
        try {
            // The stored string must hold a whole number, e.g. "1700000000000" gives
            // 1700000000000L. Text such as "n/a" raises NumberFormatException, which neither catch
            // handles, so it reaches the caller.
            return parseTimeMillis(transactionTime);
        } catch(NullPointerException ignored) {
            return 0;
        }
    }

    private long parseTimeMillis(String param) {
        try {
            // A null time falls through to parsing a decoded constant, so a missing time does not
            // make Long.parseLong throw.
            if (param != null) {
                // Long.parseLong takes only an optional sign and digits, so "12.5" or "" throws
                // NumberFormatException out of this method.
                return Long.parseLong(param);
            }

            return Long.parseLong(IntKeyXorDecoder.decryptStringWithKey(7, "6::>>:"));
        } catch(NullPointerException ignored) {
            return 0;
        }
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getEnrichedMerchantName() {
        return enrichedMerchantName;
    }

    public String getExtraNote() {
        return extraNote;
    }

    public void setParsedMerchantName(String param) {
        try {
            this.parsedMerchantName = param;
        } catch(NullPointerException ignored) {}
    }

    public void setSourceMerchantName(String param) {
        try {
            this.sourceMerchantName = param;
        } catch(NullPointerException ignored) {}
    }

    public String getTransactionStatusCode() {
        return transactionStatusCode;
    }

    public void setTransactionStatusCode(String param) {
        try {
            this.transactionStatusCode = param;
        } catch(NullPointerException ignored) {}
    }

    public void setTransactionTime(String param) {
        try {
            this.transactionTime = param;
        } catch(NullPointerException ignored) {}
    }

    public void setTransactionTypeCode(String param) {
        try {
            this.transactionTypeCode = param;
        } catch(NullPointerException ignored) {}
    }

}
