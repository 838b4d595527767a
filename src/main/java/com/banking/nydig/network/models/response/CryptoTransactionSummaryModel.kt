package com.banking.nydig.network.models.response

/**
 * One row of the crypto transactions list. A void reverses the trade named by
 * originalTransactionId.
 */
data class CryptoTransactionSummaryModel(
    val id: String = "",
    val side: String = "",
    val status: String = "",
    val created: String? = null,
    val quantity: Double = 0.0,
    val total: Double = 0.0,
    val originalTransactionId: String? = null
) {
    val isVoid: Boolean
        get() = status.equals(STATUS_VOID, ignoreCase = true)

    /** Whether a void in [transactions] reverses this trade. */
    fun hasAssociatedVoidedTransaction(transactions: List<CryptoTransactionSummaryModel>): Boolean =
        transactions.any { it.isVoid && it.originalTransactionId == id }

    companion object {
        const val STATUS_VOID = "void"
    }
}
