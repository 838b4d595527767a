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
import app.crypto.interactors.CryptoBuyInteractor

class RegistrationPresenter : RegistrationWidgetListener, EligibilityListener, CryptoUserCreateListener {

    var eligibilityInteractor: CryptoUserCallback? = null
    var cryptoUserInteractor: ObsarixConfigLoader? = null
    lateinit var presenter: CryptoBuyInteractor


    /**
     * Whether the user was created is read from AppState.cryptoUser.id, not from any response. A
     * null id shows the sign-up failed texts. Missing texts fall back to "".
     */
    override fun showCryptoUserResult() {
        presenter.hideProgress()
        if (AppState.cryptoUser.id == null) {
            presenter.showCreateCryptoUserResult(
                CreateCryptoUserResponse.CryptoUserNotCreated(
                    AppState.registrationWidgetModel().signupFailedHeader ?: "",
                    AppState.registrationWidgetModel().signupFailedText ?: "",
                    AppState.registrationWidgetModel().successPromptButton ?: ""
                )
            )
        } else {
            presenter.showCreateCryptoUserResult(
                CreateCryptoUserResponse.CryptoUserCreated(
                    AppState.registrationWidgetModel().successPromptHeader ?: "",
                    AppState.registrationWidgetModel().successPromptText ?: "",
                    AppState.registrationWidgetModel().successPromptButton ?: ""
                )
            )
        }
    }


    override fun showRegistrationWidget() {
        val regWidgetModel = AppState.regWidgetConfigsModel
        // The model is stored before rendering. It is therefore kept even when the weakly held
        // view is gone and rendering is skipped.
        presenter.widgetModel = regWidgetModel
        presenter.viewReference().get()?.renderWidget(regWidgetModel)
    }

    override fun checkEligibility(res: UserRegConfigsModel) {
        presenter.hideProgress()
        // isRegistrationEligible is a nullable Boolean. Only an explicit true or false gives an
        // eligibility answer; null is treated as ServerError.
        if (res.isRegistrationEligible == true) {
            presenter.showEligibilityResult(UserEligibilityResponse.UserIsEligible)
        } else if (res.isRegistrationEligible == false) {
            presenter.showEligibilityResult(UserEligibilityResponse.UserIsNotEligible)
        } else {
            presenter.showEligibilityResult(UserEligibilityResponse.ServerError)
        }
    }

    override fun onGetRegistrationWidgetConfigurationFailure(error: ErrorResponse) {
        presenter.hideProgress()
        presenter.showEligibilityResult(UserEligibilityResponse.ServerError)
    }

    override fun onGetUserEligibilityFailure(error: ErrorResponse) {
        presenter.showEligibilityResult(UserEligibilityResponse.ServerError)
    }

    override fun onPostCreateCryptoUserFailure(error: ErrorResponse) {
        presenter.hideProgress()
        // Only code 1001 gets the sign-up failed prompt, built from regWidgetConfigsModel. Every
        // other code gets the generic ServerError result.
        when (error.code) {
            // Error code 1001 is answered with the sign-up failed prompt
            1001 -> {
                presenter.showCreateCryptoUserResult(
                    CreateCryptoUserResponse.CryptoUserNotCreated(
                        AppState.regWidgetConfigsModel.signupFailedHeader ?: "",
                        AppState.regWidgetConfigsModel.signupFailedText ?: "",
                        AppState.regWidgetConfigsModel.successPromptButton ?: ""
                    )
                )
            }
            else -> {
                presenter.showCreateCryptoUserResult(CreateCryptoUserResponse.ServerError)
            }
        }
    }

}
