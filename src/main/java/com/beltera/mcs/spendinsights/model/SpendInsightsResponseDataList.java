/*
 * Jackson-mapped entry of the response data list that pairs per-card insights with aggregated
 * insights and a user currency code. Reading JSON fills it through the annotated setters and skips
 * unknown keys, while writing uses the getters. No value is checked or derived here.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpendInsightsResponseDataList {

    /**
     * Null rather than empty when the JSON omits perCardInsights.
     */
    @JsonProperty("perCardInsights")
    private List<PerCardInsight> perCardInsights = null;
    @JsonProperty("aggregatedInsights")
    private AggregatedInsights aggregatedInsights;
    /**
     * Held apart from the userCurrencyCode field on each PerCardInsight, and this class does not
     * copy it into them.
     */
    @JsonProperty("userCurrencyCode")
    private String userCurrencyCode;

    @JsonProperty("aggregatedInsights")
    public AggregatedInsights getAggregatedInsights() {
        return aggregatedInsights;
    }

    @JsonProperty("perCardInsights")
    public List<PerCardInsight> getPerCardInsights() {
        return perCardInsights;
    }

    @JsonProperty("userCurrencyCode")
    public String getUserCurrencyCode() {
        return userCurrencyCode;
    }

    @JsonProperty("aggregatedInsights")
    public void setAggregatedInsights(AggregatedInsights aggregatedInsights) {
        this.aggregatedInsights = aggregatedInsights;
    }

    @JsonProperty("perCardInsights")
    public void setPerCardInsights(List<PerCardInsight> perCardInsights) {
        this.perCardInsights = perCardInsights;
    }

    @JsonProperty("userCurrencyCode")
    public void setUserCurrencyCode(String userCurrencyCode) {
        this.userCurrencyCode = userCurrencyCode;
    }

}
