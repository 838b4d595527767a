/*
 * Lets a ViewModelProvider build the trade-confirmation state manager through its no-argument
 * constructor.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.banking.nydig.flow.tradeconfirm.statemanager.CryptoTradeConfirmStateManager

/**
 * Creates the [CryptoTradeConfirmStateManager]; asking for any other class throws.
 */
class StateManagerFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a request for a supertype, such as ViewModel itself, and
        // returns the manager for it.
        if (modelClass.isAssignableFrom(CryptoTradeConfirmStateManager::class.java)) {
            return CryptoTradeConfirmStateManager() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
