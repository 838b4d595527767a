package com.beltera.mcs.spendinsights.interfaces;

/**
 * Told when spend insights (or the transactions or clusters of a request) have loaded.
 */
public interface InsightsListener {

    void onInsightsLoaded(int requestCode, Object data, int responseCode, String message);
}
