/*
 * Runs one price-history request per call. It turns loading on, installs a listener on the shared
 * callback, then executes the command. The listener turns loading off and hands the presenter the
 * prices, NoValue for a null model or an empty list, or Error.
 */
package app.welrelia.data

import app.welrelia.CryptoDashboardPresenter
import app.crypto.callbacks.CryptoHistoricalDataListener
import app.crypto.callbacks.CryptoTradeCallback
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.tradedashboard.model.CryptoHistoricalValueResponse
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel

/**
 * Asks for the bitcoin price history of a period and hands it to the dashboard through the
 * presenter: the prices, no value when the period has none, or an error.
 */
internal class CryptoHistoricalDataSource : CryptoHistoricalInteractor {
    /**
     * Both must be set before loadHistoricalData is called; reading either one unset throws.
     */
    lateinit var presenter: CryptoDashboardPresenter
    lateinit var callback: CryptoTradeCallback

    override fun loadHistoricalData(lookback: CryptoHistoricalDataLookbackEnum) {
        presenter.setLoading(true)
        // The listener is set before execute so that any reply finds it, and each call replaces
        // the previous listener on the callback.
        callback.historicalDataListener = object : CryptoHistoricalDataListener {
            override fun onSuccess(model: CryptoHistoricalDataResponseModel?) {
                // Loading ends before the value is handed on, on success and on failure alike.
                presenter.setLoading(false)
                val prices = model?.prices
                presenter.updateHistoricalValue(
                    if (prices.isNullOrEmpty()) CryptoHistoricalValueResponse.NoValue
                    else CryptoHistoricalValueResponse.Success(CryptoHistoricalValueResponse.CryptoHistoricalData(prices))
                )
            }

            override fun onFailure(error: ErrorResponse) {
                presenter.setLoading(false)
                presenter.updateHistoricalValue(CryptoHistoricalValueResponse.Error)
            }
        }
        GetCryptoHistoricalDataCommand(callback.context, callback, lookback).execute()
    }
}
