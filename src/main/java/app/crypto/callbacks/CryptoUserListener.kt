package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse

/**
 * Told when the crypto user is loaded into AppState, or could not be.
 */
interface CryptoUserListener {
    fun onUserLoaded()
    fun onGetCryptoUserFailure(error: ErrorResponse)
}
