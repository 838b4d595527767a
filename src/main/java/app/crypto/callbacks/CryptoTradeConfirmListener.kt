package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel

/**
 * Told when a quoted trade is executed, or could not be.
 */
interface CryptoTradeConfirmListener {
    fun onPostConfirmCryptoTradeSuccess(model: CryptoTransactionDetailModel)
    fun onPostConfirmCryptoTradeFailure(error: ErrorResponse)
}
