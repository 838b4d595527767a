package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.NydigResponseModel

/**
 * Loads the crypto feature settings and agreements of the bank.
 */
class GetNydigFeatureConfigurationCommand(
    context: Context,
    private val listener: GetObsarixFeatureConfigurationCommandListener
) : ObsarixAPICommand<NydigResponseModel>(listener, context) {

    override fun onExecute() {
        api.getCryptoCurrencyConfiguration("feature").enqueue(this)
    }

    override fun onSuccess(response: NydigResponseModel?) {
        if (!isCancelled) listener.onGetObsarixFeatureConfigurationSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) listener.onGetObsarixFeatureConfigurationFailure(errorResponse)
    }

    interface GetObsarixFeatureConfigurationCommandListener : CommandCallback {
        fun onGetObsarixFeatureConfigurationSuccess(item: NydigResponseModel?)
        fun onGetObsarixFeatureConfigurationFailure(response: ErrorResponse)
    }
}
