package com.banking.nydig.flow.registration.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.registration.RegistrationPresenter
import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.registration.models.UserEligibilityResponse
import registrationcontract.RegistrationListener

/**
 *  The [CryptoRegistrationStateManager] holds the view states of the registration screen
 *  as LiveData and posts the updates it receives through [RegistrationListener].
 */
class CryptoRegistrationStateManager : ViewModel(), RegistrationListener {
    /**
     * Null until the registration screen creates its presenter and sets it here; it is kept
     * while the screen is recreated.
     */
    var interactor: RegistrationPresenter? = null

    var widgetModel: RegistrationWidgetModel? = null

    val initialUserEligibility = UserEligibilityResponse.NotInitialized
    /**
     * Created on first access and starting at NotInitialized, so an observer that attaches before
     * any response sees NotInitialized rather than no value.
     */
    val userEligibilityState: Lazy<MutableLiveData<UserEligibilityResponse>> = lazy {
        MutableLiveData(initialUserEligibility)
    }

    val initialCreateCryptoUser = CreateCryptoUserResponse.NotInitialized
    val createCryptoUserState: Lazy<MutableLiveData<CreateCryptoUserResponse>> = lazy {
        MutableLiveData(initialCreateCryptoUser)
    }

    val loadingState = lazy { MutableLiveData(false) }

    /**
     * The initializer reads widgetModel on first access, not at construction; if that access
     * happens inside setRegistrationWidget, the new LiveData already holds the model.
     */
    val registrationWidgetState = lazy { MutableLiveData(widgetModel) }

    private val genericErrorCodeState = lazy { MutableLiveData(0) }

    /**
     * Stores the [RegistrationWidgetModel] and posts it to observers.
     */
    override fun setRegistrationWidget(model: RegistrationWidgetModel?) {
        // Assigned before the LiveData is touched, so a lazily created registrationWidgetState
        // starts from this model.
        widgetModel = model
        // postValue delivers on the main thread later; of several posts made before delivery, only
        // the last reaches observers.
        registrationWidgetState.value.postValue(model)
    }

    /**
     * Posts the loading progress as shown.
     */
    override fun showLoading() {
        loadingState.value.postValue(true)
    }

    /**
     * Posts the loading progress as hidden.
     */
    override fun hideLoading() {
        loadingState.value.postValue(false)
    }

    /**
     * Updates the view with the [UserEligibilityResponse] model
     * @param  userEligibilityResponse model to update the view with.
     */
    override fun setUserEligibilityResponse(userEligibilityResponse: UserEligibilityResponse) {
        userEligibilityState.value.postValue(userEligibilityResponse)
    }

    /**
     * Updates the view with the [CreateCryptoUserResponse] model
     * @param  createCryptoUserResponse model to update the view with.
     */
    override fun setCreateCryptoUserResponse(createCryptoUserResponse: CreateCryptoUserResponse) {
        createCryptoUserState.value.postValue(createCryptoUserResponse)
    }

    /** Shows the enrolment texts; the presenter renders them through this. */
    fun renderWidget(model: RegistrationWidgetModel?) = setRegistrationWidget(model)
}
