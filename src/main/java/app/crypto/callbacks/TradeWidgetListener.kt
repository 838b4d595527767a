package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse

/**
 * Told when the trade texts are loaded into AppState, or could not be.
 */
interface TradeWidgetListener {
    fun onTradeWidgetConfigsLoaded()
    fun onGetTradeWidgetConfigurationFailure(error: ErrorResponse)
}
