package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel

/**
 * Loads the user's trade settings (the checking accounts a trade may use); the listener gets that section of the answer.
 */
class GetUserTradeConfigsCommand(
    context: Context,
    private val listener: GetUserTradeConfigsCommandListener
) : ObsarixAPICommand<NydigResponseModel>(listener, context) {

    override fun onExecute() {
        api.getCryptoCurrencyConfiguration("user-trade").enqueue(this)
    }

    override fun onSuccess(response: NydigResponseModel?) {
        if (!isCancelled) listener.onGetUserTradeConfigsCommandSuccess(response?.userTradeConfigs)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) listener.onGetUserTradeConfigsCommandFailure(errorResponse)
    }

    interface GetUserTradeConfigsCommandListener : CommandCallback {
        fun onGetUserTradeConfigsCommandSuccess(item: UserTradeConfigsModel?)
        fun onGetUserTradeConfigsCommandFailure(response: ErrorResponse)
    }
}
