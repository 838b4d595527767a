package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The spend of one month (of all cards, or of one card), with the spend of each merchant type in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthlyInsight {

    private String insightsId;
    private String category;
    private Insights insights;
    private List<MerchantTypeInsight> merchantTypeInsights;
    private String month;
    private int monthNumber;
    private int year;
    private int perCardId;
    private boolean defaultValue;
    private boolean futureMonth;

    public String getInsightsId() {
        return insightsId;
    }

    public void setInsightsId(String insightsId) {
        this.insightsId = insightsId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Insights getInsights() {
        return insights;
    }

    public void setInsights(Insights insights) {
        this.insights = insights;
    }

    public List<MerchantTypeInsight> getMerchantTypeInsights() {
        return merchantTypeInsights;
    }

    public void setMerchantTypeInsights(List<MerchantTypeInsight> merchantTypeInsights) {
        this.merchantTypeInsights = merchantTypeInsights;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getMonthNumber() {
        return monthNumber;
    }

    public void setMonthNumber(int monthNumber) {
        this.monthNumber = monthNumber;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getPerCardId() {
        return perCardId;
    }

    public void setPerCardId(int perCardId) {
        this.perCardId = perCardId;
    }

    public boolean isDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isFutureMonth() {
        return futureMonth;
    }

    public void setFutureMonth(boolean futureMonth) {
        this.futureMonth = futureMonth;
    }
}
