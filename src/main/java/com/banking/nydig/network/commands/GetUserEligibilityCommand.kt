/*
 * Asks the crypto configuration endpoint with source "eligibility" through
 * GetCryptoConfigurationCommand. The listener's success and failure methods serve directly as the
 * callbacks, and the whole NydigResponseModel is passed on.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel

/**
 * Asks whether the user may register for crypto trading.
 */
class GetUserEligibilityCommand(
    context: Context,
    listener: GetUserEligibilityCommandListener
) : GetCryptoConfigurationCommand(context, listener, "eligibility",
    listener::onGetUserEligibilitySuccess, listener::onGetUserEligibilityFailure) {

    interface GetUserEligibilityCommandListener : CommandCallback {
        fun onGetUserEligibilitySuccess(item: NydigResponseModel?)
        fun onGetUserEligibilityFailure(response: ErrorResponse)
    }
}
