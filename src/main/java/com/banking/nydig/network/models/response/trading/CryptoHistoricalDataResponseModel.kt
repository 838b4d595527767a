package com.banking.nydig.network.models.response.trading

/**
 * The price of the asset over a lookback period: one point a time, oldest first.
 */
data class CryptoHistoricalDataResponseModel(
    val assetSymbol: String? = null,
    val lookback: String? = null,
    val prices: List<PricePoint>? = null
) {
    data class PricePoint(
        val time: String = "",
        val price: Double = 0.0
    )
}
