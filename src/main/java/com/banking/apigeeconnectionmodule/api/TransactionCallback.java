package com.banking.apigeeconnectionmodule.api;

/**
 * Told when the recent transactions of a quick balance account could not be fetched, and why.
 */
public interface TransactionCallback {
    void onTransactionError(ApigeeConnection.ErrorType errorType);
}
