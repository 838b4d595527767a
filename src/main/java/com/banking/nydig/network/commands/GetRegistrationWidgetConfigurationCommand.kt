/*
 * Fetches the registration screen's texts. It gives GetCryptoConfigurationCommand the source
 * "registration" and binds the listener's success and failure methods as its callbacks, so the
 * listener receives the whole NydigResponseModel, possibly null, rather than only one section of
 * it.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel

/**
 * Loads the texts of the crypto registration screen.
 */
class GetRegistrationWidgetConfigurationCommand(
    context: Context,
    listener: GetRegistrationWidgetConfigurationCommandListener
) : GetCryptoConfigurationCommand(context, listener, "registration",
    listener::onGetRegistrationWidgetConfigurationSuccess, listener::onGetRegistrationWidgetConfigurationFailure) {

    interface GetRegistrationWidgetConfigurationCommandListener : CommandCallback {
        fun onGetRegistrationWidgetConfigurationSuccess(item: NydigResponseModel?)
        fun onGetRegistrationWidgetConfigurationFailure(response: ErrorResponse)
    }
}
