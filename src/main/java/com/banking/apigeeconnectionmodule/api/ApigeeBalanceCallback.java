package com.banking.apigeeconnectionmodule.api;

import com.google.android.gms.wearable.DataMap;

/**
 * Told the outcome of the watch's balance request: the balances as the watch reads them, or the
 * kind of error.
 */
public interface ApigeeBalanceCallback {
    void onBalanceError(ApigeeConnection.ErrorType type);

    void onBalanceReceived(DataMap dataMap);
}
