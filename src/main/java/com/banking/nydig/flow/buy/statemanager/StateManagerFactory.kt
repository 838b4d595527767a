/*
 * Creates the ViewModel requested by a ViewModelProvider, picking one of two state manager types
 * by the variant fixed at construction.
 */
package com.banking.nydig.flow.buy.statemanager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.banking.settings.accountpreferences.controllers.AccountPreferencesStateManager

// Variant 0 builds the crypto buy state manager, any other value the account preferences one.
class StateManagerFactory(
    private val variant: Int
) : ViewModelProvider.Factory {
    /**
     * Each branch checks that the requested class is assignable from the type it would build
     * before casting. For example, variant 0 asked for AccountPreferencesStateManager throws
     * IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (variant) {
        0 -> {
            if (modelClass.isAssignableFrom(CryptoBuyStateManager::class.java)) {
                CryptoBuyStateManager() as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
        else -> {
            if (modelClass.isAssignableFrom(AccountPreferencesStateManager::class.java)) {
                AccountPreferencesStateManager() as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
