/*
 * Maps a JSON object of seven fields through Gson, mixing two boolean flags with five text values
 * that are stored as given, with no parsing or validation. The getters and setters only read and
 * write the fields, so callers decide what any of the strings mean.
 */
package com.beltera.mcs.model.transactionenrichment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CofStatus {

    /**
     * This is a primitive boolean, so a missing key or a JSON null leaves it false rather than
     * null, because Gson does not assign null to a primitive field. Callers therefore cannot tell
     * an absent flag from an explicit false, and the same holds for needCofFeedback below.
     */
    @Expose
    @SerializedName("active")
    private boolean active;

    @Expose
    @SerializedName("cofType")
    private String cofType;

    @Expose
    @SerializedName("detectionReason")
    private String detectionReason;

    @Expose
    @SerializedName("merchantClass")
    private String merchantClass;

    @Expose
    @SerializedName("merchantClassId")
    private String merchantClassId;

    @Expose
    @SerializedName("needCofFeedback")
    private boolean needCofFeedback;

    @Expose
    @SerializedName("statusReason")
    private String statusReason;

    public String getCofType() {
        return cofType;
    }

    public String getDetectionReason() {
        return detectionReason;
    }

    public String getMerchantClass() {
        return merchantClass;
    }

    public String getMerchantClassId() {
        return merchantClassId;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isNeedCofFeedback() {
        return needCofFeedback;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCofType(String cofType) {
        this.cofType = cofType;
    }

    public void setDetectionReason(String detectionReason) {
        this.detectionReason = detectionReason;
    }

    public void setMerchantClass(String merchantClass) {
        this.merchantClass = merchantClass;
    }

    public void setMerchantClassId(String merchantClassId) {
        this.merchantClassId = merchantClassId;
    }

    public void setNeedCofFeedback(boolean needCofFeedback) {
        this.needCofFeedback = needCofFeedback;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }
}
