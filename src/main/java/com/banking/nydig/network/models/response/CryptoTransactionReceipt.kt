package com.banking.nydig.network.models.response

/**
 * The money of a trade: the amount before the fee, the fee and its percentage, and the total.
 */
data class CryptoTransactionReceipt(
    val subtotal: Double = 0.0,
    val fee: Double = 0.0,
    val feesPercentage: Double? = null,
    val total: Double = 0.0
) : java.io.Serializable
