package app.crypto.callbacks

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.UserRegConfigsModel

/**
 * Told whether the user may register for crypto trading.
 */
interface EligibilityListener {
    fun checkEligibility(res: UserRegConfigsModel)
    fun onGetUserEligibilityFailure(error: ErrorResponse)
}
