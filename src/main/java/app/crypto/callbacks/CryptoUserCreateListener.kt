package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse

/**
 * Told when the crypto user is created and stored in AppState, or could not be.
 */
interface CryptoUserCreateListener {
    fun showCryptoUserResult()
    fun onPostCreateCryptoUserFailure(error: ErrorResponse)
}
