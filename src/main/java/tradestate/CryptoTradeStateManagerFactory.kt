/*
 * Builds the trading screen's state for a ViewModelProvider, which keeps the instance across
 * recreation.
 */
package tradestate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the [CryptoTradeStateManager]; asking for any other class throws. */
class CryptoTradeStateManagerFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for CryptoTradeStateManager itself and for its supertypes, such as ViewModel.
        if (modelClass.isAssignableFrom(CryptoTradeStateManager::class.java)) {
            return CryptoTradeStateManager() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
