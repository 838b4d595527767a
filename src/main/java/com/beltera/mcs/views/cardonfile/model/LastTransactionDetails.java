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
        return transactionDate != null ? Long.parseLong(transactionDate) : Long.parseLong("0");
    }

    public String getTransactionStatusCode() {
        return transactionStatusCode;
    }

}
