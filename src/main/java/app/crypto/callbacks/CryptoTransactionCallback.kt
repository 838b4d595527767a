package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel

/**
 * Told when one crypto transaction is loaded, or could not be.
 */
interface CryptoTransactionCallback {
    fun onGetCryptoTransactionSuccess(transactionDetail: CryptoTransactionDetailModel)
    fun onGetCryptoTransactionFailure(error: ErrorResponse)
}
