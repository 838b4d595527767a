package com.banking.nydig.network.models.response

/**
 * The user's own trade settings: the checking accounts a trade may use.
 */
data class UserTradeConfigsModel(
    val checkingAccounts: List<CheckingAccountsModel>? = null
)
