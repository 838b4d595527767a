package com.banking.core.commands

import android.content.Context
import com.banking.bankinglibrary.model.datacontainer.epoxy.EpoxyTransactionHistoryResponse
import com.banking.core.models.response.ErrorResponse
import events.AppSession

/**
 * Command to get a page of an account's history from the gateway. The page is kept in the session
 * under its class name, where the history screen reads it.
 */
class TransactionHistoryCommand(
    context: Context,
    private val params: Map<String, String>,
    private val listener: Callback
) : DataSourceCommand<EpoxyTransactionHistoryResponse>(listener, context) {

    interface Callback : CommandCallback {
        fun onHistoryDataUpdated()
        fun onErrorReceived(requestType: Int, errorMessage: String)
    }

    override fun onExecute() {
        timber.log.Timber.d("Executing the transaction history request")
        repository.getTransactionHistory(params).enqueue(this)
    }

    override fun onSuccess(data: EpoxyTransactionHistoryResponse?) {
        AppSession.getInstance().putData(data)
        listener.onHistoryDataUpdated()
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.e("Transaction history error response received!")
        listener.onErrorReceived(REQUEST_TYPE, errorResponse.message ?: "")
    }

    companion object {
        /** The request id the history screen runs this command under. */
        const val REQUEST_TYPE = 1003
    }
}
