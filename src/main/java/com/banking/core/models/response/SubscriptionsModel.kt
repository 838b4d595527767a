package com.banking.core.models.response

/**
 * The user's subscriptions of one type, such as the scheduled transfers.
 */
data class SubscriptionsModel(
    var subscriptions: List<SubscriptionModel>? = null
)
