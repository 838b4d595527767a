package com.banking.apigeeconnectionmodule.api;

import com.google.android.gms.wearable.DataMap;

/**
 * Told the outcome of the watch's transactions request: the transactions as the watch reads them,
 * or the kind of error.
 */
public interface ApigeeTransactionCallback {
    void onTransactionError(ApigeeConnection.ErrorType type);

    void onTransactionsReceived(DataMap dataMap);
}
