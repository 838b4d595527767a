package com.banking.apigeeconnectionmodule.api;

import java.util.ArrayList;

import di.com.commonmodule.datacontainers.WearBalance;

/**
 * Told the outcome of loading the quick balance accounts: the balances, or the kind of error.
 */
public interface QuickBalanceListener {

    void onBalancesError(ApigeeConnection.ErrorType errorType);

    void onBalancesReceived(ArrayList<WearBalance> quickBalances);
}
