/*
 * Fetches a wallet's transaction list for an account and user, with an optional date range. The
 * request is enqueued with this command as its callback, and results go to the listener unless the
 * command was cancelled.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

/**
 * Loads the crypto transactions of a wallet, optionally between two dates.
 */
class GetCryptoTransactionsCommand(
    context: Context,
    private val listener: Listener,
    private val accountId: String,
    private val userId: String,
    private val fromDate: String? = null,
    private val toDate: String? = null
) : ObsarixAPICommand<CryptoTransactionsResponseModel>(listener, context) {

    override fun onExecute() {
        // Both dates default to null and reach the API call unchanged, null included.
        api.getCryptoTransactions(accountId, userId, fromDate, toDate).enqueue(this)
    }

    override fun onSuccess(response: CryptoTransactionsResponseModel?) {
        if (!isCancelled) listener.onGetCryptoTransactionsSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        // A cancelled command drops errors too, so the listener hears nothing from it.
        if (!isCancelled) listener.onGetCryptoTransactionsFailure(errorResponse)
    }

    interface Listener : CommandCallback {
        fun onGetCryptoTransactionsSuccess(model: CryptoTransactionsResponseModel?)
        fun onGetCryptoTransactionsFailure(response: ErrorResponse)
    }
}
