/*
 * Holds the buy screen's UI state as five lazily created LiveData values and implements the
 * presenter calls that change them. Each call posts rather than sets, so it can come from any
 * thread while observers see the change on the main thread; several posts made before dispatch
 * collapse into the last one. setUserTradeConfigs changes two values at once, the trade
 * configuration and the default account.
 */
package com.banking.nydig.flow.buy.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import interactors.CryptoBuyInteractor
import obsarix.livedata.observers.CryptoBuyPresenter

class CryptoBuyStateManager : ViewModel(), CryptoBuyPresenter {

    /**
     * Assigned once by the controller and kept for the lifetime of this ViewModel.
     */
    internal var interactor: CryptoBuyInteractor? = null
    internal val currentLoadingState: Lazy<MutableLiveData<Boolean>>
    internal val currentDataLoadedState: Lazy<MutableLiveData<Boolean>>
    internal val currentServerErrorState: Lazy<MutableLiveData<Boolean>>
    internal val currentUserTradeConfigsModel: Lazy<MutableLiveData<UserTradeConfigsModel?>>
    internal val currentCheckingAccountSelected: Lazy<MutableLiveData<CheckingAccountsModel?>>

    /**
     * Starting values: loading starts true, while data loaded and server error start false,
     * because serverErrorValue copies dataLoadedValue.
     */
    private val loadingValue: Boolean = true
    private val dataLoadedValue: Boolean = false
    private val serverErrorValue: Boolean = dataLoadedValue

    init {
        // Each MutableLiveData is created on the first access to .value, whether that access is an
        // observe call or a post.
        currentLoadingState = lazy { MutableLiveData(loadingValue) }
        currentDataLoadedState = lazy { MutableLiveData(dataLoadedValue) }
        currentServerErrorState = lazy { MutableLiveData(serverErrorValue) }
        currentUserTradeConfigsModel = lazy { MutableLiveData<UserTradeConfigsModel?>(null) }
        currentCheckingAccountSelected = lazy { MutableLiveData<CheckingAccountsModel?>(null) }
    }

    override fun showLoading() {
        currentLoadingState.value.postValue(true)
    }

    override fun hideLoading() {
        currentLoadingState.value.postValue(false)
    }

    override fun showServerError() {
        currentServerErrorState.value.postValue(true)
    }

    override fun showDataLoaded() {
        currentDataLoadedState.value.postValue(true)
    }

    override fun setUserTradeConfigs(tradeConfigs: UserTradeConfigsModel) {
        currentUserTradeConfigsModel.value.postValue(tradeConfigs)
        // The first account becomes the default, or null is posted when the list is null or empty.
        currentCheckingAccountSelected.value.postValue(tradeConfigs.checkingAccounts?.firstOrNull())
    }
}
