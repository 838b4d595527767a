/*
 * Calls through which the crypto enrolment screen gets each answer: the widget model, which may be
 * null, the eligibility check and the created user. A pair of calls shows and hides loading.
 */
package registrationcontract

import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.registration.models.UserEligibilityResponse

/** What the crypto enrolment screen shows as its requests are answered. */
interface RegistrationListener {
    fun setRegistrationWidget(model: RegistrationWidgetModel?)

    fun showLoading()

    fun hideLoading()

    fun setUserEligibilityResponse(userEligibilityResponse: UserEligibilityResponse)

    fun setCreateCryptoUserResponse(createCryptoUserResponse: CreateCryptoUserResponse)
}
