/*
 * Adds to the shared month fields a merchant type's code, display name and two colours, plus the
 * id of the monthly entry it belongs to; JSON binding skips unknown fields, and every field here
 * is set only through its setter.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The spend of one merchant type in a month, with the name and colours that the charts show it in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MerchantTypeInsight extends MonthInsight {

    /**
     * Kept as given; nothing in this class checks that it matches the id of a MonthlyInsight.
     */
    private String monthlyInsightId;
    private String typeCode;
    private String merchantName;
    /**
     * Both colours are held as plain ints and stay zero until their setters are called.
     */
    private int merchantColor;
    private int merchantSecondaryColor;

    public String getMonthlyInsightId() {
        return monthlyInsightId;
    }

    public void setMonthlyInsightId(String monthlyInsightId) {
        this.monthlyInsightId = monthlyInsightId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getMerchantColor() {
        return merchantColor;
    }

    public void setMerchantColor(int merchantColor) {
        this.merchantColor = merchantColor;
    }

    public int getMerchantSecondaryColor() {
        return merchantSecondaryColor;
    }

    public void setMerchantSecondaryColor(int merchantSecondaryColor) {
        this.merchantSecondaryColor = merchantSecondaryColor;
    }
}
