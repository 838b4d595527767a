package com.banking.core.models.response

/**
 * One scheduled (recurring) transfer as the core API sends it: the accounts, the amount, when it
 * starts, how often it repeats and when it ends (a date, a count, or never), and the next date.
 */
data class SubscriptionModel(
    var id: String? = null,
    var fromAccountId: String? = null,
    var toAccountId: String? = null,
    var amount: String? = null,
    var memo: String? = null,
    var startDate: String? = null,
    var nextTransferDate: String? = null,
    var frequency: String? = null,
    var endDate: String? = null,
    var numberOfTransfers: Int? = null
)
