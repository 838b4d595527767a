package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.spendinsights.view.MySpendActivity;

/**
 * A spend tab that shows the insights of the selected card, updated when they change.
 */
public interface CardInsightsListener extends MySpendActivity.InsightsUpdateListener {
}
