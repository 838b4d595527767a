package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import java.util.List;

/**
 * The spend of a month or of a merchant type: its total, its number of transactions and their ids.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Insights {

    private float totalSpend;
    private int numberOfTransactions;
    private List<Long> transactionIds = new ArrayList<>();
    private boolean emptyValue;

    /** The total spend rounded to cents. */
    public float getTotalSpend() {
        return Math.round(totalSpend * 100f) / 100f;
    }

    public void setTotalSpend(float totalSpend) {
        this.totalSpend = totalSpend;
    }

    public int getNumberOfTransactions() {
        return numberOfTransactions;
    }

    public void setNumberOfTransactions(int numberOfTransactions) {
        this.numberOfTransactions = numberOfTransactions;
    }

    public List<Long> getTransactionIds() {
        return transactionIds;
    }

    public void setTransactionIds(List<Long> transactionIds) {
        this.transactionIds = transactionIds;
    }

    public boolean isEmptyValue() {
        return emptyValue;
    }

    public void setEmptyValue(boolean emptyValue) {
        this.emptyValue = emptyValue;
    }

    /** The total as stored, without the rounding to cents that {@link #getTotalSpend()} gives. */
    public float getTotalSpendNoFormat() {
        return totalSpend;
    }
}
