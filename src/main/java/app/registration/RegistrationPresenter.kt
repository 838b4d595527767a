/*
 * Turns the results of crypto-user registration calls into outcomes shown through
 * `cryptoBuyInteractor`. Almost every callback first hides the progress indicator and then sends
 * one result value, reading prompt texts from AppState and replacing missing texts with empty
 * strings. `cryptoBuyInteractor` is lateinit, so it must be assigned before any callback arrives,
 * or Kotlin throws UninitializedPropertyAccessException.
 */
package app.registration

import com.banking.bankinglibrary.activities.AppState
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse
import com.banking.nydig.flow.registration.models.UserEligibilityResponse
import com.banking.nydig.network.models.response.UserRegConfigsModel
import app.crypto.callbacks.CryptoUserCallback
import app.crypto.callbacks.CryptoUserCreateListener
import app.crypto.callbacks.EligibilityListener
import app.crypto.callbacks.ObsarixConfigLoader
import app.crypto.callbacks.RegistrationWidgetListener
import interactors.CryptoBuyInteractor

class RegistrationPresenter : RegistrationWidgetListener, EligibilityListener, CryptoUserCreateListener {

    internal var repository: CryptoUserCallback? = null
    var configsRepository: ObsarixConfigLoader? = null
    lateinit var cryptoBuyInteractor: CryptoBuyInteractor


    /**
     * Success is decided only by whether AppState already holds a crypto user id. Both outcomes
     * use successPromptButton as the button text.
     */
    override fun showCryptoUserResult() {
        cryptoBuyInteractor.hideProgress()
        if (AppState.cryptoUser.id == null) {
            cryptoBuyInteractor.showCreateCryptoUserResult(
                CreateCryptoUserResponse.CryptoUserNotCreated(
                    AppState.registrationWidgetModel().signupFailedHeader ?: "",
                    AppState.registrationWidgetModel().signupFailedText ?: "",
                    AppState.registrationWidgetModel().successPromptButton ?: ""
                )
            )
        } else {
            cryptoBuyInteractor.showCreateCryptoUserResult(
                CreateCryptoUserResponse.CryptoUserCreated(
                    AppState.registrationWidgetModel().successPromptHeader ?: "",
                    AppState.registrationWidgetModel().successPromptText ?: "",
                    AppState.registrationWidgetModel().successPromptButton ?: ""
                )
            )
        }
    }


    /**
     * The model is stored on the interactor before rendering, so it is kept even when the view
     * reference returns null and nothing is drawn.
     */
    override fun showRegistrationWidget() {
        val regWidgetModel = AppState.regWidgetConfigsModel
        cryptoBuyInteractor.widgetModel = regWidgetModel
        cryptoBuyInteractor.viewReference().get()?.renderWidget(regWidgetModel)
    }

    override fun checkEligibility(res: UserRegConfigsModel) {
        cryptoBuyInteractor.hideProgress()
        // isRegistrationEligible has three states: true gives eligible, false gives not eligible,
        // and null gives ServerError.
        if (res.isRegistrationEligible == true) {
            cryptoBuyInteractor.showEligibilityResult(UserEligibilityResponse.UserIsEligible)
        } else if (res.isRegistrationEligible == false) {
            cryptoBuyInteractor.showEligibilityResult(UserEligibilityResponse.UserIsNotEligible)
        } else {
            cryptoBuyInteractor.showEligibilityResult(UserEligibilityResponse.ServerError)
        }
    }

    override fun onGetRegistrationWidgetConfigurationFailure(error: ErrorResponse) {
        cryptoBuyInteractor.hideProgress()
        // The error details are not read; every configuration failure is shown as a server error.
        cryptoBuyInteractor.showEligibilityResult(UserEligibilityResponse.ServerError)
    }

    override fun onGetUserEligibilityFailure(error: ErrorResponse) {
        cryptoBuyInteractor.hideProgress()
        // As with the configuration failure, the error content is ignored.
        cryptoBuyInteractor.showEligibilityResult(UserEligibilityResponse.ServerError)
    }

    override fun onPostCreateCryptoUserFailure(error: ErrorResponse) {
        cryptoBuyInteractor.hideProgress()
        // Sign-up prompt texts here come from AppState.regWidgetConfigsModel, and every code other
        // than 1001 becomes ServerError.
        when (error.code) {
            // Error code 1001 is answered with the sign-up failed prompt
            1001 -> {
                cryptoBuyInteractor.showCreateCryptoUserResult(
                    CreateCryptoUserResponse.CryptoUserNotCreated(
                        AppState.regWidgetConfigsModel.signupFailedHeader ?: "",
                        AppState.regWidgetConfigsModel.signupFailedText ?: "",
                        AppState.regWidgetConfigsModel.successPromptButton ?: ""
                    )
                )
            }
            else -> {
                cryptoBuyInteractor.showCreateCryptoUserResult(CreateCryptoUserResponse.ServerError)
            }
        }
    }

}
