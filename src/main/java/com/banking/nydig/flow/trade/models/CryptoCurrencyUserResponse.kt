package com.banking.nydig.flow.trade.models

/**
 * The outcome of loading the crypto user: registered (Success), not registered, or failed.
 */
sealed class CryptoCurrencyUserResponse {
    object Success : CryptoCurrencyUserResponse()
    object UserDoesNotExist : CryptoCurrencyUserResponse()
    object ServerError : CryptoCurrencyUserResponse()
    object NotInitialized : CryptoCurrencyUserResponse()
}
