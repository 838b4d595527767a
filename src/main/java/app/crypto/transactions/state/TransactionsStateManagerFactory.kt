/*
 * ViewModelProvider calls create with the class it was asked for.
 */
package app.crypto.transactions.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the [TransactionsStateManager]; asking for any other class throws. */
class TransactionsStateManagerFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true for TransactionsStateManager and for any supertype of it, such as ViewModel
        // itself.
        if (modelClass.isAssignableFrom(TransactionsStateManager::class.java)) {
            return TransactionsStateManager() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
