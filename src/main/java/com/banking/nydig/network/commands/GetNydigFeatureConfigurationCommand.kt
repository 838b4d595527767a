/*
 * Fetches the bank's crypto feature settings and agreements. It gives
 * GetCryptoConfigurationCommand the source "feature" and the listener's two methods as its success
 * and failure callbacks, so the listener gets the whole NydigResponseModel, which may be null.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel

/**
 * Loads the crypto feature settings and agreements of the bank.
 */
class GetNydigFeatureConfigurationCommand(
    context: Context,
    listener: GetObsarixFeatureConfigurationCommandListener
) : GetCryptoConfigurationCommand(context, listener, "feature",
    listener::onGetObsarixFeatureConfigurationSuccess, listener::onGetObsarixFeatureConfigurationFailure) {

    interface GetObsarixFeatureConfigurationCommandListener : CommandCallback {
        fun onGetObsarixFeatureConfigurationSuccess(item: NydigResponseModel?)
        fun onGetObsarixFeatureConfigurationFailure(response: ErrorResponse)
    }
}
