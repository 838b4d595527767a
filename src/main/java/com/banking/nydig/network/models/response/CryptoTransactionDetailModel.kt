package com.banking.nydig.network.models.response

import java.io.Serializable
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * One executed crypto trade with its receipt: who traded, from which checking account, the
 * quantity, the market price and the money. It goes to the receipt screen whole, in its intent.
 */
data class CryptoTransactionDetailModel(
    val id: String = "",
    val side: String = "",
    val status: String? = null,
    val created: String? = null,
    val quantity: Double = 0.0,
    val price: Double = 0.0,
    val transactionReceiptId: String? = null,
    val receipt: CryptoTransactionReceipt = CryptoTransactionReceipt(),
    val receiptInfo: ReceiptInfo = ReceiptInfo()
) : Serializable {
    /** The time of the trade (an ISO instant) in the given zone, or null when it is missing. */
    fun getCreatedDate(zoneId: String): ZonedDateTime? =
        created?.let { ZonedDateTime.ofInstant(Instant.parse(it), ZoneId.of(zoneId)) }

    /** The account holder and the checking account (source) of the trade. */
    data class ReceiptInfo(
        val name: String = "",
        val phone: String? = null,
        val address: Address? = null,
        val source: String = ""
    ) : Serializable {
        /** A ten-digit phone number as (555) 123-4567; any other number as it is. */
        fun formattedPhone(): String {
            val digits = phone.orEmpty().filter { it.isDigit() }
            return if (digits.length == 10) {
                "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
            } else {
                phone.orEmpty()
            }
        }
    }
}
