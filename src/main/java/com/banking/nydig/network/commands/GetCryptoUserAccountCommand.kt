/*
 * Fetches the crypto wallet tied to an account id. The request is enqueued with this command as
 * its own callback, and the listener gets the model or the error only if the command has not been
 * cancelled.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel

/**
 * Loads the crypto wallet of an account: its balance and quantity.
 */
class GetCryptoUserAccountCommand(
    context: Context,
    private val listener: GetCryptoUserAccountCommandListener,
    private val accountId: String
) : ObsarixAPICommand<CryptoUserAccountResponseModel>(listener, context) {

    override fun onExecute() {
        // Only the account id goes into the request; no user id is sent here, unlike the
        // transactions command.
        api.getCryptoUserAccounts(accountId).enqueue(this)
    }

    override fun onSuccess(response: CryptoUserAccountResponseModel?) {
        if (!isCancelled) listener.onGetCryptoUserAccountCommandSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) listener.onGetCryptoUserAccountCommandFailure(errorResponse)
    }

    interface GetCryptoUserAccountCommandListener : CommandCallback {
        fun onGetCryptoUserAccountCommandSuccess(model: CryptoUserAccountResponseModel?)
        fun onGetCryptoUserAccountCommandFailure(response: ErrorResponse)
    }
}
