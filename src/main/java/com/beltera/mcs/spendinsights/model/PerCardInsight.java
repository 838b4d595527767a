/*
 * Jackson-mapped holder for one card's spend data: a card reference, monthly insights, a spend
 * limit and a currency code. Jackson fills it through the setters when reading JSON and reads the
 * getters when writing it, and no value is computed or checked here.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown JSON keys are skipped on read instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PerCardInsight {

    @JsonProperty("card_reference_id")
    private int cardReferenceId;

    @JsonProperty("monthlyInsights")
    private List<MonthlyInsight> monthlyInsights = null;

    /**
     * With no annotation, Jackson uses the bean names spendLimit and userCurrencyCode, and a
     * missing key leaves this primitive at 0.
     */
    private float spendLimit;
    private String userCurrencyCode;

    @JsonProperty("cardReferenceId")
    public int getCardReferenceId() {
        return cardReferenceId;
    }

    @JsonProperty("monthlyInsights")
    public List<MonthlyInsight> getMonthlyInsights() {
        return monthlyInsights;
    }

    public float getSpendLimit() {
        return spendLimit;
    }

    public String getUserCurrencyCode() {
        return userCurrencyCode;
    }

    @JsonProperty("cardReferenceId")
    public void setCardReferenceId(int cardReferenceId) {
        this.cardReferenceId = cardReferenceId;
    }

    @JsonProperty("monthlyInsights")
    public void setMonthlyInsights(List<MonthlyInsight> monthlyInsights) {
        this.monthlyInsights = monthlyInsights;
    }

    public void setSpendLimit(float spendLimit) {
        this.spendLimit = spendLimit;
    }

    public void setUserCurrencyCode(String userCurrencyCode) {
        this.userCurrencyCode = userCurrencyCode;
    }

}
