package com.banking.nydig.network.models.response.trading

import com.squareup.moshi.JsonClass

/**
 * The user's crypto wallets with their balance in dollars and their quantity of the asset.
 */
data class CryptoUserAccountResponseModel(
    val results: List<Result> = emptyList()
) {
    @JsonClass(generateAdapter = true)
    data class Result(
        val id: String,
        val created: String,
        val status: String,
        val balance: Double,
        val quantity: Double,
        val assetSymbol: String,
        val assetName: String
    )
}
