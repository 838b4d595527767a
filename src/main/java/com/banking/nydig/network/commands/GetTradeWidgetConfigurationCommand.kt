package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.trade.models.TradingWidgetModel

/**
 * Loads the texts of the crypto trade screens; the listener gets the trade section of the answer.
 */
class GetTradeWidgetConfigurationCommand(
    context: Context,
    listener: GetTradeWidgetConfigurationCommandListener
) : GetCryptoConfigurationCommand(context, listener, "trade",
    { listener.onGetTradeWidgetConfigurationSuccess(it?.tradeWidgetConfigs) },
    listener::onGetTradeWidgetConfigurationFailure) {

    interface GetTradeWidgetConfigurationCommandListener : CommandCallback {
        fun onGetTradeWidgetConfigurationSuccess(item: TradingWidgetModel?)
        fun onGetTradeWidgetConfigurationFailure(response: ErrorResponse)
    }
}
