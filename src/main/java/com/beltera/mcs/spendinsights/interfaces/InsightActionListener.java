package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.spendinsights.model.MonthlyInsight;

/**
 * Told when the user picks a month of the spend insights. The screens take the pick under one of
 * these names each; a pick told under another name is handed on to it.
 */
public interface InsightActionListener {

    default void onMonthClicked(boolean selected, MonthlyInsight insight) {
        onMonthSelected(selected, insight);
    }

    default void onMonthSelected(boolean selected, MonthlyInsight insight) {
        onMonthInsightChanged(selected, insight);
    }

    default void onMonthInsightChanged(boolean selected, MonthlyInsight insight) {
        onMonthlyInsight(selected, insight);
    }

    default void onMonthlyInsight(boolean selected, MonthlyInsight insight) {
        onWhenMonthSelected(selected, insight);
    }

    default void onWhenMonthSelected(boolean selected, MonthlyInsight insight) {
    }
}
