package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse

/**
 * Told when the registration texts are loaded into AppState, or could not be.
 */
interface RegistrationWidgetListener {
    fun showRegistrationWidget()
    fun onGetRegistrationWidgetConfigurationFailure(error: ErrorResponse)
}
