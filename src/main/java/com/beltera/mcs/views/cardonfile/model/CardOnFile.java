/*
 * Gson model of one card-on-file merchant, whose fields marked @Expose are read from and written
 * to the JSON keys named by @SerializedName. extraInfo has no such annotation, so it stays out of
 * the JSON whenever Gson is set to honour @Expose only. Nested data comes through a
 * LastTransactionDetails and a list of RecurringMerchant. The getters and setters read and write
 * the fields directly. getId, getName and getLastTransaction give the same merchant under the
 * short names that RecurringMerchant also offers.
 */
package com.beltera.mcs.views.cardonfile.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardOnFile {

    /**
     * Boxed Boolean, so a response without "active" leaves it null rather than false; callers must
     * check for null before unboxing.
     */
    @Expose
    @SerializedName("active")
    private Boolean active;
    /**
     * Also boxed, so it is null, not false, when the key is absent.
     */
    @Expose
    @SerializedName("needCofFeedback")
    private Boolean needCofFeedback;
    @Expose
    @SerializedName("statusReason")
    private String statusReason;
    @Expose
    @SerializedName("detectionReason")
    private String detectionReason;
    @Expose
    @SerializedName("cofMerchantId")
    private String cofMerchantId;
    @Expose
    @SerializedName("enrichedMerchantName")
    private String enrichedMerchantName;
    @Expose
    @SerializedName("merchantPhone")
    private String merchantPhone;
    @Expose
    @SerializedName("merchantEmail")
    private String merchantEmail;
    @Expose
    @SerializedName("merchantWebsite")
    private String merchantWebsite;
    @Expose
    @SerializedName("merchantLogo")
    private String merchantLogo;
    /**
     * Null when the response carries no "lastTransactionDetails" object, and getLastTransaction
     * then returns null too.
     */
    @Expose
    @SerializedName("lastTransactionDetails")
    private LastTransactionDetails lastTransactionDetails;
    /**
     * Starts as null, not an empty list, so a response without "recurringMerchants" makes
     * getRecurringMerchants return null.
     */
    @Expose
    @SerializedName("recurringMerchants")
    private List<RecurringMerchant> recurringMerchants = null;

    @Expose
    @SerializedName("currency")
    private String currency;
    private String extraInfo = null;

    public String getCofMerchantId() {
        return cofMerchantId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getEnrichedMerchantName() {
        return enrichedMerchantName;
    }

    public void setEnrichedMerchantName(String param) {
        try {
            this.enrichedMerchantName = param;
        } catch(NullPointerException ignored) {}
    }

    public String getMerchantEmail() {
        return merchantEmail;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantWebsite(String param) {
        try {
            this.merchantWebsite = param;
        } catch(NullPointerException ignored) {}
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setDetectionReason(String param) {
        try {
            this.detectionReason = param;
        } catch(NullPointerException ignored) {}
    }

    public String getMerchantWebsite() {
        return merchantWebsite;
    }

    public void setMerchantEmail(String param) {
        try {
            this.merchantEmail = param;
        } catch(NullPointerException ignored) {}
    }

    public void setMerchantLogo(String param) {
        try {
            this.merchantLogo = param;
        } catch(NullPointerException ignored) {}
    }

    public void setMerchantPhone(String param) {
        try {
            this.merchantPhone = param;
        } catch(NullPointerException ignored) {}
    }

    public List<RecurringMerchant> getRecurringMerchants() {
        return recurringMerchants;
    }

    public void setStatusReason(String param) {
        try {
            this.statusReason = param;
        } catch(NullPointerException ignored) {}
    }

    public void setCofMerchantId(String param) {
        try {
            this.cofMerchantId = param;
        } catch(NullPointerException ignored) {}
    }

    public void setExtraInfo(String param) {
        try {
            this.extraInfo = param;
        } catch(NullPointerException ignored) {}
    }

    public LastTransactionDetails getLastTransactionDetails() {
        return lastTransactionDetails;
    }

    public void setLastTransactionDetails(LastTransactionDetails param) {
        try {
            this.lastTransactionDetails = param;
        } catch(NullPointerException ignored) {}
    }

    public void setNeedCofFeedback(Boolean param) {
        try {
            this.needCofFeedback = param;
        } catch(NullPointerException ignored) {}
    }

    public void setRecurringMerchants(List<RecurringMerchant> param) {
        try {
            this.recurringMerchants = param;
        } catch(NullPointerException ignored) {}
    }

    public void setActive(Boolean param) {
        try {
            this.active = param;
        } catch(NullPointerException ignored) {}
    }

    public void setPlaceholder(String param) {}

    public Boolean getActive() {
        return active;
    }

    public Boolean getNeedCofFeedback() {
        return needCofFeedback;
    }

    // The names the merchant lists read the merchant by.

    public String getId() {
        // Same value as getCofMerchantId, so a missing merchant id comes through as null.
        return getCofMerchantId();
    }

    public String getName() {
        // Returns the enriched merchant name, which is null if the response had none.
        return getEnrichedMerchantName();
    }

    public LastTransactionDetails getLastTransaction() {
        return getLastTransactionDetails();
    }

    /** The currency of the merchant's transactions, or null for the card's own. */
    public String getCurrency() {
        return currency;
    }
}
