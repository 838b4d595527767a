package com.banking.apigeeconnectionmodule.api;

import java.util.ArrayList;

import di.com.commonmodule.datacontainers.WearBalance;

/**
 * Told the outcome of a quick balance request sent with ApigeeConnection.sendWithCallback: the
 * balances, or the kind of error.
 */
public interface BalanceClickListener {

    void onBalancesLoaded(ArrayList<WearBalance> balances);

    void onBalanceError(ApigeeConnection.ErrorType errorType);
}
