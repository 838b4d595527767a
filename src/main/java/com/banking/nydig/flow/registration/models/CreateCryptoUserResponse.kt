/*
 * Results of creating a crypto user. Success and failure both carry the dialog's title, subtext
 * and button text; there are also a server-error case and a not-yet-initialized case.
 */
package com.banking.nydig.flow.registration.models

sealed class CreateCryptoUserResponse {
    data class CryptoUserCreated(
        val title: String,
        val subtext: String,
        val buttonText: String
    ): CreateCryptoUserResponse()

    data class CryptoUserNotCreated(
        val title: String,
        val subtext: String,
        val buttonText: String
    ): CreateCryptoUserResponse()

    object ServerError: CreateCryptoUserResponse()
    object NotInitialized: CreateCryptoUserResponse()
}
