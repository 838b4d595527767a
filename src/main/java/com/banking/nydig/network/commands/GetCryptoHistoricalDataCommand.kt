/*
 * Requests bitcoin's price history for one chart period. onExecute enqueues the call with this
 * command as its callback. The result is then handed to the listener's success or failure method,
 * unless the command was cancelled in the meantime.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel

/**
 * Loads the price history of bitcoin over a lookback period.
 */
class GetCryptoHistoricalDataCommand(
    context: Context,
    private val listener: GetCryptoHistoricalDataCommandListener,
    private val lookback: CryptoHistoricalDataLookbackEnum
) : ObsarixAPICommand<CryptoHistoricalDataResponseModel>(listener, context) {

    override fun onExecute() {
        // The enum's server value goes into the request, so WEEK asks for "1w".
        api.getCryptoHistoricalData(lookback.value).enqueue(this)
    }

    override fun onSuccess(response: CryptoHistoricalDataResponseModel?) {
        // When the command is cancelled, neither listener method runs, and a success can still
        // carry a null model.
        if (!isCancelled) listener.onGetCryptoHistoricalDataCommandSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) listener.onGetCryptoHistoricalDataCommandFailure(errorResponse)
    }

    /** The lookback periods of the price chart, by the value the server takes. */
    enum class CryptoHistoricalDataLookbackEnum(val value: String) {
        DAY("1d"),
        WEEK("1w"),
        MONTH("1m"),
        YEAR("1y")
    }

    /**
     * The listener is also the base command's CommandCallback, since the constructor passes it to
     * both.
     */
    interface GetCryptoHistoricalDataCommandListener : CommandCallback {
        fun onGetCryptoHistoricalDataCommandSuccess(model: CryptoHistoricalDataResponseModel?)
        fun onGetCryptoHistoricalDataCommandFailure(response: ErrorResponse)
    }
}
