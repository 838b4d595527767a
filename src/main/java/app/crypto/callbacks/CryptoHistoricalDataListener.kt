package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel

/**
 * Told when the price history arrives, or could not be had.
 */
interface CryptoHistoricalDataListener {
    fun onSuccess(model: CryptoHistoricalDataResponseModel?)
    fun onFailure(error: ErrorResponse)
}
