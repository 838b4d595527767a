package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

/**
 * Told when the crypto transactions are loaded, or could not be.
 */
interface CryptoTransactionsListener {
    fun onGetCryptoTransactionsSuccess(model: CryptoTransactionsResponseModel)
    fun onGetCryptoTransactionsFailure(error: ErrorResponse)
}
