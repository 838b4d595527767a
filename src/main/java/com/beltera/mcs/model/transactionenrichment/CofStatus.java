package com.beltera.mcs.model.transactionenrichment;

import rb.a_2;
import rb.c_2;

/**
 * The two flags are primitive booleans, so they read false when never set, while the string fields
 * read null.
 */
public class CofStatus {

    @a_2
    @c_2("active")
    private boolean active;

    @a_2
    @c_2("cofType")
    private String cofType;

    @a_2
    @c_2("detectionReason")
    private String detectionReason;

    @a_2
    @c_2("merchantClass")
    private String merchantClass;

    @a_2
    @c_2("merchantClassId")
    private String merchantClassId;

    /**
     * An unset flag and an explicit false cannot be told apart, for this flag or for active.
     */
    @a_2
    @c_2("needCofFeedback")
    private boolean needCofFeedback;

    @a_2
    @c_2("statusReason")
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

    /**
     * Boolean getters use the "is" prefix rather than "get", unlike the string getters.
     */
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
