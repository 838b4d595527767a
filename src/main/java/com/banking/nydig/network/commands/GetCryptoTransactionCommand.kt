/*
 * Fetches the detail of one crypto transaction by its id. The command is passed to enqueue as its
 * own callback, and results reach the listener only while the command is not cancelled.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel

/**
 * Loads one crypto transaction.
 */
class GetCryptoTransactionCommand(
    context: Context,
    private val listener: Listener,
    private val transactionId: String
) : ObsarixAPICommand<CryptoTransactionDetailModel>(listener, context) {

    override fun onExecute() {
        api.getCryptoTransactionDetail(transactionId).enqueue(this)
    }

    override fun onSuccess(response: CryptoTransactionDetailModel?) {
        // The model can be null, so the listener must handle a null even on success.
        if (!isCancelled) listener.onGetCryptoTransactionSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) listener.onGetCryptoTransactionFailure(errorResponse)
    }

    interface Listener : CommandCallback {
        fun onGetCryptoTransactionSuccess(model: CryptoTransactionDetailModel?)
        fun onGetCryptoTransactionFailure(response: ErrorResponse)
    }
}
