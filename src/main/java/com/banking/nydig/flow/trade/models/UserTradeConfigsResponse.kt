package com.banking.nydig.flow.trade.models

/**
 * The outcome of loading the user's trade settings: usable, or the reason the user can't trade.
 */
sealed class UserTradeConfigsResponse {
    object Success : UserTradeConfigsResponse()
    object InvalidAddress : UserTradeConfigsResponse()
    object InvalidCheckingAccount : UserTradeConfigsResponse()
    object IsNotSellEligible : UserTradeConfigsResponse()
    object IsNotBuyEligible : UserTradeConfigsResponse()
    object IsNotBuyAndSellEligible : UserTradeConfigsResponse()
    object ServerError : UserTradeConfigsResponse()
    object NotInitialized : UserTradeConfigsResponse()
}
