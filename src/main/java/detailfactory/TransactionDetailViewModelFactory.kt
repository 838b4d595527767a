/*
 * Each create call builds a fresh instance with the no-argument constructor; the ViewModelProvider
 * decides whether to reuse it.
 */
package detailfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.banking.nydig.flow.transactiondetail.statemanager.CryptoTransactionDetailStateManager

/** Creates the receipt's [CryptoTransactionDetailStateManager]; asking for any other class throws. */
class TransactionDetailViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype, so asking for ViewModel itself returns the
        // state manager as well.
        if (modelClass.isAssignableFrom(CryptoTransactionDetailStateManager::class.java)) {
            return CryptoTransactionDetailStateManager() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
