package com.banking.nydig.network.models.response

/**
 * The side of a crypto trade. The server names it in lower case ("buy", "sell").
 */
enum class CryptoTransactionSide {
    BUY,
    SELL;

    companion object {
        /** The side the server text names, or null when it names none. */
        @JvmStatic
        fun parseTransactionSide(side: String?): CryptoTransactionSide? =
            values().firstOrNull { it.name.equals(side, ignoreCase = true) }
    }
}
