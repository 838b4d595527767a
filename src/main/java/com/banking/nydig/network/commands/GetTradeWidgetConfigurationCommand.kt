package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.flow.trade.models.TradingWidgetModel

/**
 * Loads the texts of the crypto trade screens; the listener gets the trade section of the answer.
 */
class GetTradeWidgetConfigurationCommand(
    context: Context,
    private val listener: GetTradeWidgetConfigurationCommandListener
) : ObsarixAPICommand<NydigResponseModel>(listener, context) {

    override fun onExecute() {
        api.getCryptoCurrencyConfiguration("trade").enqueue(this)
    }

    override fun onSuccess(response: NydigResponseModel?) {
        if (!isCancelled) listener.onGetTradeWidgetConfigurationSuccess(response?.tradeWidgetConfigs)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) listener.onGetTradeWidgetConfigurationFailure(errorResponse)
    }

    interface GetTradeWidgetConfigurationCommandListener : CommandCallback {
        fun onGetTradeWidgetConfigurationSuccess(item: TradingWidgetModel?)
        fun onGetTradeWidgetConfigurationFailure(response: ErrorResponse)
    }
}
