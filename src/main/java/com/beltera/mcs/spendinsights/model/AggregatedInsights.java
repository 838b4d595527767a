/*
 * Holds the combined monthly spend entries of all cards, bound from JSON with unknown fields
 * skipped; the list stays null until the setter is called.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The monthly spend of all the user's cards together.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AggregatedInsights {

    private List<MonthlyInsight> monthlyInsights;

    public List<MonthlyInsight> getMonthlyInsights() {
        return monthlyInsights;
    }

    public void setMonthlyInsights(List<MonthlyInsight> monthlyInsights) {
        this.monthlyInsights = monthlyInsights;
    }
}
