package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.spendinsights.model.MonthlyInsight;

/**
 * Told whether the spend of the selected month is empty (or still loading).
 */
public interface SpendInsightListener {

    void onNotifyEmpty(boolean loading, MonthlyInsight selectedInsight);
}
