/*
 * Builds a CryptoSellStateManager when a ViewModelProvider asks for one, and throws for any other
 * requested class.
 */
package com.banking.nydig.flow.sell.statemanager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class CryptoSellStateManagerFactory : ViewModelProvider.Factory {

    //region Methods
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Supertypes such as ViewModel also pass this check, so the cast to T still holds.
        if (modelClass.isAssignableFrom(CryptoSellStateManager::class.java)) {
            return CryptoSellStateManager() as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
    //endregion
}
