/*
 * Holds the screen's view state in LiveData holders and exposes a read-only LiveData view of each
 * one. It also implements the actions interface through which the interactor pushes updates. Every
 * action uses `postValue`, so it can be called off the main thread; observers receive the value
 * later on the main thread. If several posts land before that happens, only the last value is
 * delivered. As a `ViewModel`, it and its `interactor` survive the screen being recreated.
 */
package com.banking.settings.accountpreferences.controllers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import presenters.AccountPreferencesInteractor
import preferences.AccountPreferencesMessage
import models.BuyButtonListener
import preferences.DragOptions

class AccountPreferencesStateManager : ViewModel(), AccountPreferencesActions {
    // LiveData structure that broadcast view events
    val _currentLoadingState: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    /**
     * Saving state is an integer code whose values are set by the caller; 0 is only the initial
     * value.
     */
    val _currentSavingState: MutableLiveData<Int> by lazy {
        MutableLiveData(0)
    }

    val _currentEditState: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }
    val _currentAccountsViewModel: MutableLiveData<BuyButtonListener?> by lazy {
        MutableLiveData(null)
    }

    val _currentErrorViewModel: MutableLiveData<AccountPreferencesMessage?> by lazy {
        MutableLiveData(null)
    }
    val _currentGenericErrorCode: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(0)
    }
    val _currentLocalizationViewModel: MutableLiveData<DragOptions?> by lazy {
        MutableLiveData<DragOptions?>(null)
    }

    /**
     * Starts as null; `setUpdatePreferenceModelId` only ever posts non-null strings.
     */
    val _currentUpdatePreferenceModelID: MutableLiveData<String?> by lazy {
        MutableLiveData<String?>(null)
    }

    val loadingState: LiveData<Boolean> get() = _currentLoadingState
    val savingState: LiveData<Int> get() = _currentSavingState
    val editState: LiveData<Boolean> get() = _currentEditState
    val accountsViewModel: LiveData<BuyButtonListener?> get() = _currentAccountsViewModel
    val errorViewModel: LiveData<AccountPreferencesMessage?> get() = _currentErrorViewModel
    val genericErrorCode: LiveData<Int> get() = _currentGenericErrorCode
    val localizationViewModel: LiveData<DragOptions?> get() = _currentLocalizationViewModel
    val updatePreferenceModelId: LiveData<String?> get() = _currentUpdatePreferenceModelID

    /**
     * Null until the screen first sets it up; kept across the screen's recreation.
     */
    var interactor: AccountPreferencesInteractor? = null

    override fun showLoading() {
        _currentLoadingState.postValue(true)
    }

    override fun hideLoading() {
        _currentLoadingState.postValue(false)
    }

    /**
     * Error and accounts are kept mutually exclusive: showing an error clears the account list,
     * and `showAccounts` clears the error.
     */
    override fun showError(viewModel: AccountPreferencesMessage?) {
        _currentErrorViewModel.postValue(viewModel)
        _currentAccountsViewModel.postValue(null)   // Clear accounts
    }

    override fun stopEditing() {
        _currentEditState.postValue(false)
    }

    override fun startEditing() {
        _currentEditState.postValue(true)
    }

    /**
     * Posting a null or empty model still clears the error; the dispatch observer then hides the
     * list.
     */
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
