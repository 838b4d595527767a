package com.banking.nydig.flow.balance.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.crypto.balance.CryptoAccountResult
import app.interactors.CryptoBalanceInteractor

/**
 * The state of the crypto balance card: whether it loads, the balance request's result, and
 * whether it failed.
 */
class CryptoBalanceStateManager : ViewModel() {
    var interactor: CryptoBalanceInteractor? = null

    val screenData = MutableLiveData(false)
    val stateData = MutableLiveData<CryptoAccountResult>(CryptoAccountResult.Loading)
    val dispatchData = MutableLiveData(false)
}
