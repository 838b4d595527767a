/*
 * Handles the result of Sensibill SDK initialization for ReceiptsActivity. A failure is only
 * logged. On success it registers a transaction data observer built from a
 * ReceiptsTransactionObserver, then starts the SDK with the stored key and a
 * ReceiptsStartupListener. The observer is added before start, and a null key skips start while
 * leaving the observer registered.
 */
package com.banking.bankinglibrary.activities;

import com.getsensibill.core.SDKInitializeListener;
import com.getsensibill.core.SensibillSDK;
import com.getsensibill.core.TransactionDataObserver;

public final class ReceiptsSensibillInitListener implements SDKInitializeListener {

    public final ReceiptsActivity activity;
    public final String apiKey;

    public ReceiptsSensibillInitListener(ReceiptsActivity activity, String apiKey) {
        this.activity = activity;
        this.apiKey = apiKey;
    }

    @Override
    public void onInitializationFailed() {
        timber.log.Timber.d("Failed to start Sensibill SDK");
    }

    @Override
    public void onInitialized() {
        timber.log.Timber.d("Sensibill SDK initialised");
        SensibillSDK.INSTANCE.addTransactionDataObserver(
                TransactionDataObserver.Companion.fromLambda(new ReceiptsTransactionObserver(activity)));
        if (apiKey != null) {
            timber.log.Timber.d("Starting SDK...");
            SensibillSDK.INSTANCE.start(apiKey, new ReceiptsStartupListener(activity));
        }
    }
}
