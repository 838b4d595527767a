/*
 * Asks for a quote on a crypto trade. onExecute posts the request body with this command as the
 * callback. The listener, named repository here, gets the CryptoTransactionPendingModel or the
 * ErrorResponse while the command is not cancelled.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.banking.nydig.network.models.request.InitiateCryptoTradeRequestBody

/**
 * Asks for a quote for a trade; the answer holds the quote id and how long it is valid.
 */
class PostInitiateCryptoTradeCommand(
    context: Context,
    private val repository: PostInitiateCryptoTradeCommandListener,
    private val requestBody: InitiateCryptoTradeRequestBody
) : ObsarixAPICommand<CryptoTransactionPendingModel>(repository, context) {

    override fun onExecute() {
        // The body names the side ("buy" or "sell") and either a dollar notional or an asset
        // quantity; the other of the two stays null.
        api.postInitiateCryptoTrade(requestBody).enqueue(this)
    }

    override fun onSuccess(response: CryptoTransactionPendingModel?) {
        // The answer's id is the quote id that PostConfirmCryptoTradeCommand needs, and it is
        // valid for timeToLive seconds.
        if (!isCancelled) repository.onPostInitiateCryptoTradeSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) repository.onPostInitiateCryptoTradeFailure(errorResponse)
    }

    interface PostInitiateCryptoTradeCommandListener : CommandCallback {
        fun onPostInitiateCryptoTradeSuccess(model: CryptoTransactionPendingModel?)
        fun onPostInitiateCryptoTradeFailure(response: ErrorResponse)
    }
}
