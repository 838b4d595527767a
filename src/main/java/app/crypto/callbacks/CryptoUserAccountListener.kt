package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel

/**
 * Told when the crypto wallet is loaded, or could not be.
 */
interface CryptoUserAccountListener {
    fun onSuccess(model: CryptoUserAccountResponseModel)
    fun onFailure(error: ErrorResponse)
}
