/*
 * Gson model of a merchant's most recent transaction, holding amount, date, merchant names and
 * codes as strings. The short names getTimestamp, getTime, getAmount, getStatus and getCategory
 * each forward to a longer getter. getTime also unboxes the Long from getTimestamp.
 */
package com.beltera.mcs.views.cardonfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastTransactionDetails {

    @Expose
    @SerializedName("transactionReferenceId")
    private String transactionReferenceId;
    @Expose
    @SerializedName("transactionAmount")
    private String transactionAmount;
    @Expose
    @SerializedName("transactionDate")
    private String transactionDate;
    @Expose
    @SerializedName("sourceMerchantName")
    private String sourceMerchantName;
    @Expose
    @SerializedName("parsedMerchantName")
    private String parsedMerchantName;
    @Expose
    @SerializedName("merchantTypeCode")
    private String merchantTypeCode;
    @Expose
    @SerializedName("transactionStatusCode")
    private String transactionStatusCode;

    public String getMerchantTypeCode() {
        return merchantTypeCode;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public Long getTransactionDateMillis() {
        // A null date gives 0. Any other value must be a whole number, e.g. "1700000000000" gives
        // 1700000000000L, while text such as "n/a" throws NumberFormatException.
        return transactionDate != null ? Long.parseLong(transactionDate) : Long.parseLong("0");
    }

    public String getTransactionStatusCode() {
        return transactionStatusCode;
    }

    // The names the merchant lists read the transaction by.

    /** When the transaction was made, in milliseconds. */
    public Long getTimestamp() {
        return getTransactionDateMillis();
    }

    public long getTime() {
        // getTransactionDateMillis returns a non-null Long on every path, so unboxing it here
        // cannot throw NullPointerException.
        return getTimestamp();
    }

    public String getAmount() {
        return getTransactionAmount();
    }

    public String getStatus() {
        return getTransactionStatusCode();
    }

    /** The merchant type of the transaction, which its spend category is named by. */
    public String getCategory() {
        return getMerchantTypeCode();
    }
}
