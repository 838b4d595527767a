package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse

/**
 * Told when the crypto feature settings are loaded into AppState, or could not be.
 */
interface FeatureConfigListener {
    fun onFeatureConfigsLoaded()
    fun onFeatureConfigsFailed(error: ErrorResponse)
}
