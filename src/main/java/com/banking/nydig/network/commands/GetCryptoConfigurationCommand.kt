package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.CommandCallbacks
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.NydigResponseModel

/**
 * Loads one section of the bank's crypto configuration; unless the command was cancelled, the
 * answer goes to success and an error to failure.
 */
abstract class GetCryptoConfigurationCommand(
    context: Context,
    listener: CommandCallbacks.CommandCallback,
    private val section: String,
    private val success: (NydigResponseModel?) -> Unit,
    private val failure: (ErrorResponse) -> Unit
) : ObsarixAPICommand<NydigResponseModel>(listener, context) {

    override fun onExecute() {
        api.getCryptoCurrencyConfiguration(section).enqueue(this)
    }

    override fun onSuccess(response: NydigResponseModel?) {
        if (!isCancelled) success(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) failure(errorResponse)
    }
}
