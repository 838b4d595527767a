package com.banking.nydig.network.models.response

/**
 * A checking account that can pay for a crypto buy or receive the proceeds of a sell.
 */
data class CheckingAccountsModel(
    val accountId: String? = null,
    val accountName: String? = null,
    val accountNumber: String? = null,
    val availableBalance: Double? = null
)
