/*
 * Fetches the signed-in customer's crypto user from the crypto API and passes it to a listener.
 * onExecute queues the call with this command as its callback, and the outcome comes back through
 * onSuccess or onFailure.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.CryptoUserResponseModel

/**
 * Loads the crypto user of the signed-in customer.
 */
class GetCryptoUserCommand(
    context: Context,
    private val listener: GetCryptoUserCommandListener
) : ObsarixAPICommand<CryptoUserResponseModel>(listener, context) {

    override fun onExecute() {
        api.getCryptoCurrencyUser().enqueue(this)
    }

    override fun onSuccess(response: CryptoUserResponseModel?) {
        // A null body reaches the listener as null. Once the command is cancelled, the answer is
        // dropped and the listener hears nothing, failures included.
        if (!isCancelled) listener.onGetCryptoUserSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) listener.onGetCryptoUserFailure(errorResponse)
    }

    interface GetCryptoUserCommandListener : CommandCallback {
        fun onGetCryptoUserSuccess(model: CryptoUserResponseModel?)
        fun onGetCryptoUserFailure(response: ErrorResponse)
    }
}
