package com.beltera.mcs.spendinsights.interfaces;

/**
 * The spend screen that hosts the insight tabs.
 */
public interface SpendActionListener extends SpendInsightListener {
}
