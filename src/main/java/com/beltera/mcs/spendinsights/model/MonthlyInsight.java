/*
 * Extends the shared month fields with a category, the month's breakdown by merchant type, a
 * per-card id and a future-month flag, bound from JSON with unknown fields skipped.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The spend of one month (of all cards, or of one card), with the spend of each merchant type in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthlyInsight extends MonthInsight {

    private String category;
    /**
     * Null, not an empty list, until set, so code that walks the breakdown has to allow for null.
     */
    private List<MerchantTypeInsight> merchantTypeInsights;
    /**
     * An int that defaults to 0 when the data gives no card id.
     */
    private int perCardId;
    /**
     * False by default; only the setter changes it.
     */
    private boolean futureMonth;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<MerchantTypeInsight> getMerchantTypeInsights() {
        return merchantTypeInsights;
    }

    public void setMerchantTypeInsights(List<MerchantTypeInsight> merchantTypeInsights) {
        this.merchantTypeInsights = merchantTypeInsights;
    }

    public int getPerCardId() {
        return perCardId;
    }

    public void setPerCardId(int perCardId) {
        this.perCardId = perCardId;
    }

    public boolean isFutureMonth() {
        return futureMonth;
    }

    public void setFutureMonth(boolean futureMonth) {
        this.futureMonth = futureMonth;
    }
}
