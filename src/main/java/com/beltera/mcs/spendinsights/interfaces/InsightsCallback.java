package com.beltera.mcs.spendinsights.interfaces;

/**
 * Told when the card hub's spend insights have been refreshed.
 */
public interface InsightsCallback {

    void onInsightsUpdated();

    /** Whether insights are being loaded (a screen may show its progress). */
    default void setLoading(boolean loading) {
    }
}
