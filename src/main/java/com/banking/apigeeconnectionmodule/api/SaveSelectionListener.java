package com.banking.apigeeconnectionmodule.api;

/**
 * Told the outcome of saving the quick balance account selection; SUCCESS when it was saved.
 */
public interface SaveSelectionListener {

    void onSaveComplete(ApigeeConnection.ErrorType errorType);
}
