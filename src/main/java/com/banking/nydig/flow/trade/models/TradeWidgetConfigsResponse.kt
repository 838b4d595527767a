package com.banking.nydig.flow.trade.models

/**
 * The outcome of loading the trade texts; on Success they stand in AppState.
 */
sealed class TradeWidgetConfigsResponse {
    object Success : TradeWidgetConfigsResponse()
    object ServerError : TradeWidgetConfigsResponse()
    object NotInitialized : TradeWidgetConfigsResponse()
}
