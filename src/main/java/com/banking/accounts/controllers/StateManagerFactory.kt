package com.banking.accounts.controllers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.banking.nydig.flow.balance.statemanager.CryptoBalanceStateManager

/** Creates the crypto balance card's state (kind 1); asking for any other class throws. */
class StateManagerFactory(val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CryptoBalanceStateManager::class.java)) {
            return CryptoBalanceStateManager() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
