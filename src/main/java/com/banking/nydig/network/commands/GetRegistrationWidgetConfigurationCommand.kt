package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.NydigResponseModel

/**
 * Loads the texts of the crypto registration screen.
 */
class GetRegistrationWidgetConfigurationCommand(
    context: Context,
    private val listener: GetRegistrationWidgetConfigurationCommandListener
) : ObsarixAPICommand<NydigResponseModel>(listener, context) {

    override fun onExecute() {
        api.getCryptoCurrencyConfiguration("registration").enqueue(this)
    }

    override fun onSuccess(response: NydigResponseModel?) {
        if (!isCancelled) listener.onGetRegistrationWidgetConfigurationSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) listener.onGetRegistrationWidgetConfigurationFailure(errorResponse)
    }

    interface GetRegistrationWidgetConfigurationCommandListener : CommandCallback {
        fun onGetRegistrationWidgetConfigurationSuccess(item: NydigResponseModel?)
        fun onGetRegistrationWidgetConfigurationFailure(response: ErrorResponse)
    }
}
