package com.banking.settings.accountpreferences.controllers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import interactors.AccountPreferencesInteractor
import models.BalanceClickListener
import models.BuyButtonListener
import models.DragOptions

/**
 * Holds the screen state as LiveData. showError and showAccounts each clear the other's value, so
 * at most one of error and accounts is non-null after both posts land.
 */
class AccountPreferencesStateManager : ViewModel(), AccountPreferencesActions {
    // LiveData structure that broadcast view events
    val _currentLoadingState: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    val _currentSavingState: MutableLiveData<Int> by lazy {
        MutableLiveData(0)
    }

    val _currentEditState: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }
    val _currentAccountsViewModel: MutableLiveData<BuyButtonListener?> by lazy {
        MutableLiveData(null)
    }

    val _currentErrorViewModel: MutableLiveData<BalanceClickListener?> by lazy {
        MutableLiveData(null)
    }
    val _currentGenericErrorCode: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(0)
    }
    val _currentLocalizationViewModel: MutableLiveData<DragOptions?> by lazy {
        MutableLiveData<DragOptions?>(null)
    }

    val _currentUpdatePreferenceModelID: MutableLiveData<String?> by lazy {
        MutableLiveData<String?>(null)
    }

    /**
     * Must be assigned before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interactor: AccountPreferencesInteractor

    override fun showLoading() {
        // postValue may be called from any thread. The value reaches observers later on the main
        // thread, and if several posts arrive before then only the last one is delivered.
        _currentLoadingState.postValue(true)
    }

    override fun hideLoading() {
        _currentLoadingState.postValue(false)
    }

    override fun showError(viewModel: BalanceClickListener?) {
        _currentErrorViewModel.postValue(viewModel)
        _currentAccountsViewModel.postValue(null)   // Clear accounts
    }

    override fun stopEditing() {
        _currentEditState.postValue(false)
    }

    override fun startEditing() {
        _currentEditState.postValue(true)
    }

    override fun showAccounts(viewModel: BuyButtonListener?) {

        _currentErrorViewModel.postValue(null)     // Clear error
        _currentAccountsViewModel.postValue(viewModel)
    }

    override fun setGenericErrorCode(code: Int) {
        _currentGenericErrorCode.postValue(code)
    }

    override fun setSavingState(state: Int) {
        _currentSavingState.postValue(state)
    }

    override fun setLocalization(model: DragOptions?) {
        _currentLocalizationViewModel.postValue(model)
    }

    override fun setUpdatePreferenceModelId(modelId: String) {
        _currentUpdatePreferenceModelID.postValue(modelId)
    }
}
