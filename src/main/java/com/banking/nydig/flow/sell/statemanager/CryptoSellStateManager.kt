package com.banking.nydig.flow.sell.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import sell.CryptoSellStateListener
import interactors.SellInteractor

/**
 * ViewModel that turns listener callbacks into LiveData, so the state outlives a configuration
 * change and observers receive it on the main thread.
 */
internal class CryptoSellStateManager : ViewModel(), CryptoSellStateListener {

    //region Properties
    var tradeConfigsSource: SellInteractor? = null

    /**
     * The screen starts in loading, with no data and no error, until the listener callbacks report
     * otherwise.
     */
    private val initialLoadingState = true
    private val initialDataLoadedState = false
    private val initialServerErrorState = false

    // Keep track of the loading status
    internal val _currentLoadingState by lazy {
        MutableLiveData(initialLoadingState)
    }

    // Keep track of whether the data has been loaded
    internal val _currentDataLoadedState by lazy {
        MutableLiveData(initialDataLoadedState)
    }

    // Keep track of the server error state
    internal val _currentServerErrorState by lazy {
        MutableLiveData(initialServerErrorState)
    }

    // Signals the UserTradeConfigsModel has been set
    internal val _currentUserTradeConfigsModel by lazy {
        MutableLiveData<UserTradeConfigsModel?>(null)
    }

    // Holds the currently selected checking account
    internal val _currentCheckingAccountSelected by lazy {
        MutableLiveData<CheckingAccountsModel?>(null)
    }

    /**
     * Show a loading state on the UI element(s).
     */
    override fun showLoading() {
        // postValue may be called from any thread. Several posts made before the main thread runs
        // may be merged, so observers see only the last one.
        _currentLoadingState.postValue(true)
    }

    /**
     * Hide a loading state on the UI element(s).
     */
    override fun hideLoading() {
        _currentLoadingState.postValue(false)
    }

    /**
     * Show the server error on the UI.
     */
    override fun showServerError() {
        _currentServerErrorState.postValue(true)
    }

    /**
     * Signal that data has been loaded on the UI.
     */
    override fun showDataLoaded() {
        _currentDataLoadedState.postValue(true)
    }

    /**
     * Sets the trade configurations state with the TradeConfigs model.
     *
     * @param model [UserTradeConfigsModel]
     */
    override fun setTradeConfigs(model: UserTradeConfigsModel) {
        // A null or empty checkingAccounts list leaves the selected account as null.
        _currentUserTradeConfigsModel.postValue(model)
        // pick the first account as the selected account.
        _currentCheckingAccountSelected.postValue(model.checkingAccounts?.firstOrNull())
    }

    //endregion
}
