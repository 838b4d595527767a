package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.UserTradeConfigsModel

/**
 * Told when the user's trade settings are loaded, or could not be.
 */
interface UserTradeConfigsListener {
    fun onUserTradeConfigsLoaded(model: UserTradeConfigsModel)
    fun onUserTradeConfigsFailed(error: ErrorResponse)
}
