package com.beltera.mcs.spendinsights.interfaces;

/**
 * A spend screen: told when the insights or transactions of a request have loaded, and when the
 * cards (1), accounts (0) or click-to-call entries (3) that it shows have loaded.
 */
public interface SpendInsightsListener extends InsightsListener {

    void onTransactionsLoaded(int requestCode, Object data, int responseCode, String message);

    @Override
    default void onInsightsLoaded(int requestCode, Object data, int responseCode, String message) {
        onTransactionsLoaded(requestCode, data, responseCode, message);
    }

    default void onDataLoaded(int dataType, Object data) {
        onDataChanged(dataType, data);
    }

    default void onDataChanged(int dataType, Object data) {
    }
}
