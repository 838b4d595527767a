/*
 * Builds ViewModels for a ViewModelProvider, and kind picks the only class it will build. A
 * request for any other class throws and never falls back to the other branch, so a kind 0 factory
 * cannot supply a CryptoWelreLiaStateManager.
 */
package com.banking.nydig.flow.registration.statemanager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.banking.nydig.flow.tradedashboard.statemanager.CryptoWelreLiaStateManager

/**
 *  Creates a [CryptoRegistrationStateManager] for kind 0 and a
 *  [CryptoWelreLiaStateManager] for any other kind.
 */

class StateManagerFactory(val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (kind) {
            0 -> {
                // isAssignableFrom also accepts a supertype such as ViewModel itself, so the
                // unchecked cast below holds for every request that passes this test.
                if (modelClass.isAssignableFrom(CryptoRegistrationStateManager::class.java)) {
                    return CryptoRegistrationStateManager() as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            else -> {
                if (modelClass.isAssignableFrom(CryptoWelreLiaStateManager::class.java)) {
                    return CryptoWelreLiaStateManager() as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
