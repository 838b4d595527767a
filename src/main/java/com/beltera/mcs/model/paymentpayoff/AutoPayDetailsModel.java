/*
 * Serializable holder of one auto pay setup's details. Each field is a String with a plain getter
 * and setter, so amounts, dates, day numbers and the frequency stay in the text form they arrived
 * in. No value is parsed, checked or defaulted here, and no field is set from another. Unset
 * fields are null, and a caller reading a schedule field must allow for that.
 */
package com.beltera.mcs.model.paymentpayoff;

import java.io.Serializable;

/**
 * The details of an auto pay setup, as the auto pay details answer gives them: the amount and its
 * type, the funding account it is paid from, its schedule and its state.
 */
public class AutoPayDetailsModel implements Serializable {

    /**
     * Amount as text, with no number or currency format enforced here.
     */
    private String paymentAmount;
    private String fundingAccountNickName;
    private String fundingAccountFiName;
    /**
     * Last four digits of the funding account as given; their length is not checked.
     */
    private String fundingAccountLast4;
    /**
     * Frequency text; the day fields that go with it are held separately below.
     */
    private String frequency;
    /**
     * Day of week, day of month and days before the due date are separate schedule parts, and
     * nothing here keeps them consistent with frequency.
     */
    private String dayOfWeek;
    private String dayOfMonth;
    private String daysBeforeDueDate;
    /**
     * Plan dates stay as text in whatever format the answer used.
     */
    private String planStartDate;
    private String planEndDate;
    private String status;
    /**
     * The name is plural but the field is a single String, so any list it carries stays packed in
     * the text.
     */
    private String paymentAmountTypes;
    private String autoPaySetupId;

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getFundingAccountNickName() {
        return fundingAccountNickName;
    }

    public void setFundingAccountNickName(String fundingAccountNickName) {
        this.fundingAccountNickName = fundingAccountNickName;
    }

    public String getFundingAccountFiName() {
        return fundingAccountFiName;
    }

    public void setFundingAccountFiName(String fundingAccountFiName) {
        this.fundingAccountFiName = fundingAccountFiName;
    }

    public String getFundingAccountLast4() {
        return fundingAccountLast4;
    }

    public void setFundingAccountLast4(String fundingAccountLast4) {
        this.fundingAccountLast4 = fundingAccountLast4;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public String getDaysBeforeDueDate() {
        return daysBeforeDueDate;
    }

    public void setDaysBeforeDueDate(String daysBeforeDueDate) {
        this.daysBeforeDueDate = daysBeforeDueDate;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentAmountTypes() {
        return paymentAmountTypes;
    }

    public void setPaymentAmountTypes(String paymentAmountTypes) {
        this.paymentAmountTypes = paymentAmountTypes;
    }

    public String getAutoPaySetupId() {
        return autoPaySetupId;
    }

    public void setAutoPaySetupId(String autoPaySetupId) {
        this.autoPaySetupId = autoPaySetupId;
    }
}
