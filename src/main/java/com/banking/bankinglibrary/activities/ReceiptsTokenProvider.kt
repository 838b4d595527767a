/*
 * Supplies replacement receipt tokens on request. It first stores a result callback on the
 * activity, then passes the old or saved token to the activity's handler fragment through
 * applyBaseInfo. The callback later turns the outcome into success or failure on the listener.
 */
package com.banking.bankinglibrary.activities

import com.banking.bankinglibrary.model.request.beans.IntegrationUserTokenInfoObj
import com.getsensibill.tokenprovider.TokenProvider
import app.banking.helpers.PrefsStore
import logging.AppLogger

class ReceiptsTokenProvider(val activity: ReceiptsActivity) : TokenProvider {
    override fun provideTokenReplacement(
        initialToken: String?,
        userIdentifier: String,
        listener: TokenProvider.OnTokenProviderListener
    ) {

        // register the token callback on the activity
        activity.receiptTokenCallback = ReceiptsTokenCallback(initialToken, listener, activity)
        // Falls back to the token saved under RECEIPT_ACCESS_TOKEN when none is given; if neither
        // exists, null is passed on.
        val access_token = initialToken ?: PrefsStore.getStringOr("RECEIPT_ACCESS_TOKEN", null)
        activity.receiptsHandlerFragment.applyBaseInfo(IntegrationUserTokenInfoObj(access_token), false)
    }

    /**
     * Each request assigns a new instance to the activity, replacing the earlier one, so only the
     * latest listener can receive a result.
     */
    class ReceiptsTokenCallback(
        val initialToken: String?,
        val initialCallback: TokenProvider.OnTokenProviderListener,
        val activity: ReceiptsActivity
    ) : ReceiptTokenCallback {
        /**
         * This is the failure path: it tells the listener, logs, and shows the fragment's error.
         */
        override fun onDone() {
            initialCallback.onFailed("Failed to receive token.")
            AppLogger.log("Token failure")
            activity.receiptsHandlerFragment.showError()

        }

        /**
         * Getting the same token back counts as failure: if the initial token and the result are
         * both t, onFailed is called. A null result with a null or different initial token matches
         * neither branch, so the listener is not called at all.
         */
        override fun onResult(token: String?) {
            if (initialToken != null && initialToken == token) { // the new token is the same as the initial one
                initialCallback.onFailed("Failed to receive token.")
                activity.receiptsHandlerFragment.showError()
            } else if (token != null) { // only provide token if its not null
                initialCallback.onTokenProvided(token)
            }
        }

    }
}
