package com.banking.nydig.flow.tradedashboard.model

import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel

/**
 * The price chart's data: the points of the period with the price change over it, no points, or
 * a failure.
 */
sealed class CryptoHistoricalValueResponse {

    data class Success(val cryptoHistoricalData: CryptoHistoricalData) : CryptoHistoricalValueResponse()
    object NoValue : CryptoHistoricalValueResponse()
    object Error : CryptoHistoricalValueResponse()
    object NotInitialized : CryptoHistoricalValueResponse()

    /**
     * The latest and the oldest price of the period, and the change between them in percent with
     * two decimals.
     */
    data class CryptoHistoricalData(
        val prices: List<CryptoHistoricalDataResponseModel.PricePoint>
    ) {
        val currentPrice: Double get() = prices.last().price
        val oldPrice: Double get() = prices.first().price
        val variationPercentage: String
            get() = "%.2f".format((currentPrice - oldPrice) / oldPrice * 100)
    }
}
