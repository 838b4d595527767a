package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.NydigResponseModel

/**
 * Asks whether the user may register for crypto trading.
 */
class GetUserEligibilityCommand(
    context: Context,
    private val listener: GetUserEligibilityCommandListener
) : ObsarixAPICommand<NydigResponseModel>(listener, context) {

    override fun onExecute() {
        api.getCryptoCurrencyConfiguration("eligibility").enqueue(this)
    }

    override fun onSuccess(response: NydigResponseModel?) {
        if (!isCancelled) listener.onGetUserEligibilitySuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) listener.onGetUserEligibilityFailure(errorResponse)
    }

    interface GetUserEligibilityCommandListener : CommandCallback {
        fun onGetUserEligibilitySuccess(item: NydigResponseModel?)
        fun onGetUserEligibilityFailure(response: ErrorResponse)
    }
}
