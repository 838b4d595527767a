package com.banking.nydig.network.models.request

/**
 * Asks for a quote: a dollar amount (notional) or a quantity of the asset, on side "buy" or
 * "sell".
 */
data class InitiateCryptoTradeRequestBody(
    val userId: String,
    val accountId: String,
    val side: String,
    val notional: Double? = null,
    val quantity: Double? = null
)
