/*
 * Executes a trade on an earlier quote. onExecute posts the request body together with the quote
 * id and uses this command as the callback. The listener, held here under the name repository,
 * gets the executed trade's CryptoTransactionDetailModel or the ErrorResponse, but only while the
 * command is not cancelled.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.request.ConfirmCryptoTradeRequestBody

/**
 * Executes the trade of a quote that is still valid.
 */
class PostConfirmCryptoTradeCommand(
    context: Context,
    private val repository: PostConfirmCryptoTradeCommandListener,
    private val requestBody: ConfirmCryptoTradeRequestBody,
    private val quoteId: String
) : ObsarixAPICommand<CryptoTransactionDetailModel>(repository, context) {

    override fun onExecute() {
        // The quote id travels apart from the body. It is the id of the
        // CryptoTransactionPendingModel that PostInitiateCryptoTradeCommand returned, and that
        // model's timeToLive gives how many seconds the quote stays valid.
        api.postConfirmCryptoTrade(quoteId, requestBody).enqueue(this)
    }

    override fun onSuccess(response: CryptoTransactionDetailModel?) {
        if (!isCancelled) repository.onPostConfirmCryptoTradeSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) repository.onPostConfirmCryptoTradeFailure(errorResponse)
    }

    interface PostConfirmCryptoTradeCommandListener : CommandCallback {
        fun onPostConfirmCryptoTradeSuccess(model: CryptoTransactionDetailModel?)
        fun onPostConfirmCryptoTradeFailure(response: ErrorResponse)
    }
}
