package com.banking.nydig.network.models.request

/**
 * Registers the user for crypto trading; termsAccepted tells that the terms were agreed to.
 */
data class CreateCryptoUserRequestBody(
    val termsAccepted: Boolean
)
