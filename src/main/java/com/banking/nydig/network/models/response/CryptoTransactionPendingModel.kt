package com.banking.nydig.network.models.response

/**
 * A quote for a trade: its id, the quantity and price, and how many seconds it stays valid.
 */
data class CryptoTransactionPendingModel(
    val id: String = "",
    val side: String = "",
    val quantity: Double = 0.0,
    val price: Double = 0.0,
    val totalBeforeFee: Double = 0.0,
    val totalAfterFee: Double = 0.0,
    val timeToLive: Int = 0,
    val receipt: CryptoTransactionReceipt = CryptoTransactionReceipt()
)
