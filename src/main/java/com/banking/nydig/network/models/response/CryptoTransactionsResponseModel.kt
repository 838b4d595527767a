package com.banking.nydig.network.models.response

/**
 * The crypto transactions of a wallet, newest first.
 */
data class CryptoTransactionsResponseModel(
    val transactions: List<CryptoTransactionSummaryModel>? = null
)
