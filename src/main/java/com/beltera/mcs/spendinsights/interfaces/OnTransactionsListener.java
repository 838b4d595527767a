package com.beltera.mcs.spendinsights.interfaces;

import java.util.List;

/**
 * A spend tab: told when the transactions that it lists have loaded, with the request's result.
 */
public interface OnTransactionsListener {

    void onTransactions(List transactions, int responseCode, String message);
}
