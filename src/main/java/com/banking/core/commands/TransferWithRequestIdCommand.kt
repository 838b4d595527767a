package com.banking.core.commands

import android.content.Context
import com.banking.core.models.request.TransferMoneyRequestBody
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.TransferResponseModel

/**
 * Command to make a transfer. The request id goes with it, so that the bank makes a transfer
 * that is sent twice (as after step-up authentication) only once.
 *
 * @param context             [Context] instance
 * @param requestId           the id of this submission
 * @param requestBody         the transfer to make
 * @param listener            [Listener] for handling the success and error callbacks
 */
class TransferWithRequestIdCommand(
    context: Context,
    private val requestId: String?,
    private val requestBody: TransferMoneyRequestBody,
    private val listener: Listener
) : DataSourceCommand<TransferResponseModel>(listener, context) {

    interface Listener : CommandCallbacks.CommandCallback {
        fun onRecipientTransferSuccess(model: TransferResponseModel?)
        fun onRecipientError(response: ErrorResponse)
    }

    override fun onExecute() {
        timber.log.Timber.d("Executing the transfer request")
        repository.transfer(requestId ?: "", requestBody).enqueue(this)
    }

    override fun onSuccess(data: TransferResponseModel?) {
        listener.onRecipientTransferSuccess(data)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("Transfer Error response received! : $errorResponse")
        listener.onRecipientError(errorResponse)
    }
}
