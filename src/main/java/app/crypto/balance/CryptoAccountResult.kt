/*
 * A balance request is Loading until it ends in Success, which carries the server response, or
 * Failure, whose message may be null.
 */
package app.crypto.balance

import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel

/** The state of a crypto balance request. */
sealed class CryptoAccountResult {
    object Loading : CryptoAccountResult()
    data class Success(val response: CryptoUserAccountResponseModel) : CryptoAccountResult()
    data class Failure(val message: String?) : CryptoAccountResult()
}
