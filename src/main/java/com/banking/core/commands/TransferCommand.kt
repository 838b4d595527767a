package com.banking.core.commands

import android.content.Context
import com.banking.core.models.request.TransferMoneyRequestBody
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.TransferResponseModel

/**
 * Command to check a transfer before it is made: the bank answers its fee, or a loan's payoff
 * amount, and moves no money.
 *
 * @param context             [Context] instance
 * @param requestBody         the transfer to check
 * @param listener            [Listener] for handling the success and error callbacks
 */
class TransferCommand(
    context: Context,
    private val requestBody: TransferMoneyRequestBody,
    private val listener: Listener
) : DataSourceCommand<TransferResponseModel>(listener, context) {

    interface Listener : CommandCallbacks.CommandCallback {
        fun onTransferSuccess(responseModel: TransferResponseModel?)
        fun onTransferError(response: ErrorResponse)
    }

    override fun onExecute() {
        timber.log.Timber.d("Executing the verify transfer request")
        repository.verifyTransfer(requestBody).enqueue(this)
    }

    override fun onSuccess(data: TransferResponseModel?) {
        listener.onTransferSuccess(data)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("Transfer Error response received! : $errorResponse")
        listener.onTransferError(errorResponse)
    }
}
