package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.UserTradeConfigsModel

/**
 * Loads the user's trade settings (the checking accounts a trade may use); the listener gets that section of the answer.
 */
class GetUserTradeConfigsCommand(
    context: Context,
    listener: GetUserTradeConfigsCommandListener
) : GetCryptoConfigurationCommand(context, listener, "user-trade",
    { listener.onGetUserTradeConfigsCommandSuccess(it?.userTradeConfigs) },
    listener::onGetUserTradeConfigsCommandFailure) {

    interface GetUserTradeConfigsCommandListener : CommandCallback {
        fun onGetUserTradeConfigsCommandSuccess(item: UserTradeConfigsModel?)
        fun onGetUserTradeConfigsCommandFailure(response: ErrorResponse)
    }
}
