package com.banking.nydig.network.models.request

/**
 * Executes a quote, paying from or paying into the checking account.
 */
data class ConfirmCryptoTradeRequestBody(
    val userId: String,
    val accountId: String,
    val checkingAccountId: String,
    val side: String,
    val total: Double
)
