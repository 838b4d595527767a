package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel

/**
 * Told when a quote for a trade arrives, or could not be had.
 */
interface CryptoTradeInitiateListener {
    fun onPostInitiateCryptoTradeSuccess(model: CryptoTransactionPendingModel)
    fun onPostInitiateCryptoTradeFailure(error: ErrorResponse)
}
