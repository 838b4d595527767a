package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.spendinsights.model.MonthlyInsight;

/**
 * Told when a month of the spend trend is selected, and whether it has transactions.
 */
public interface InsightSelectionListener {

    void onInsightSelected(boolean hasTransactions, MonthlyInsight insight);
}
