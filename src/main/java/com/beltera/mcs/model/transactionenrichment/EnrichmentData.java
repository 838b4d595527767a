/*
 * Gathers a per-transaction reply that Gson builds from JSON: identifier and status strings, one
 * numeric terminal id, and two nested objects, MerchantData and TransactionPaymentAttribute, which
 * Gson fills recursively from sub-objects. Nothing is computed here, and the getters return the
 * stored references themselves. A caller that edits the returned merchant or payment attribute
 * object therefore changes this instance too. Any key missing from the JSON leaves its field null,
 * including the nested objects, so code that walks down to the merchant's address or hours has to
 * check each level.
 */
package com.beltera.mcs.model.transactionenrichment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnrichmentData {

    @Expose
    @SerializedName("acquirerId")
    private String acquirerId;

    @Expose
    @SerializedName("enrichmentStatus")
    private String enrichmentStatus;

    /**
     * Kept as the raw string from the JSON with no date parsing, so any comparison against the
     * current time must parse it first.
     */
    @Expose
    @SerializedName("expiryTime")
    private String expiryTime;

    @Expose
    @SerializedName("locationType")
    private String locationType;

    @Expose
    @SerializedName("merchant")
    private MerchantData merchant;

    @Expose
    @SerializedName("merchantId")
    private String merchantId;

    @Expose
    @SerializedName("ondotMerchantId")
    private String ondotMerchantId;

    @Expose
    @SerializedName("ondotStoreId")
    private String ondotStoreId;

    /**
     * Boxed Integer, unlike the string ids beside it, so a missing key leaves null instead of 0.
     * Unboxing it into an int without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("ondotTerminalId")
    private Integer ondotTerminalId;

    @Expose
    @SerializedName("terminalId")
    private String terminalId;

    @Expose
    @SerializedName("transactionPaymentAttribute")
    private TransactionPaymentAttribute transactionPaymentAttribute;

    public String getAcquirerId() {
        return acquirerId;
    }

    public String getEnrichmentStatus() {
        return enrichmentStatus;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getLocationType() {
        return locationType;
    }

    public MerchantData getMerchant() {
        return merchant;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOndotMerchantId() {
        return ondotMerchantId;
    }

    public String getOndotStoreId() {
        return ondotStoreId;
    }

    public Integer getOndotTerminalId() {
        return ondotTerminalId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public TransactionPaymentAttribute getTransactionPaymentAttribute() {
        return transactionPaymentAttribute;
    }

    public void setAcquirerId(String acquirerId) {
        this.acquirerId = acquirerId;
    }

    public void setEnrichmentStatus(String enrichmentStatus) {
        this.enrichmentStatus = enrichmentStatus;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setMerchant(MerchantData merchant) {
        this.merchant = merchant;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOndotMerchantId(String ondotMerchantId) {
        this.ondotMerchantId = ondotMerchantId;
    }

    public void setOndotStoreId(String ondotStoreId) {
        this.ondotStoreId = ondotStoreId;
    }

    public void setOndotTerminalId(Integer ondotTerminalId) {
        this.ondotTerminalId = ondotTerminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTransactionPaymentAttribute(TransactionPaymentAttribute transactionPaymentAttribute) {
        this.transactionPaymentAttribute = transactionPaymentAttribute;
    }
}
