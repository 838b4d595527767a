/*
 * Both references start empty, and the tab must set them before the answer returns. postValue lets
 * the answer arrive on any thread and reaches observers on the main thread. On failure the loading
 * flag is cleared and the list set to null before the dialog is posted.
 */
package app.crypto

import app.crypto.callbacks.CryptoTransactionsListener
import app.crypto.transactions.CryptoTransactionsFragment
import app.crypto.transactions.state.TransactionsStateManager
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.R
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import java.lang.ref.WeakReference

/**
 * Hands the answer to the transactions request to the tab's state: the trades, or the server
 * error dialog. Both are held weakly, so a late answer keeps nothing alive.
 */
internal class TransactionsRequestCallbacks : CryptoTransactionsListener {

    var fragmentRef: WeakReference<CryptoTransactionsFragment> = WeakReference(null)
    /**
     * While this is empty, or once the state is collected, the answer is dropped, whether it is a
     * success or a failure.
     */
    var stateManagerRef: WeakReference<TransactionsStateManager> = WeakReference(null)

    override fun onGetCryptoTransactionsSuccess(model: CryptoTransactionsResponseModel) {
        stateManagerRef.get()?.let {
            it.loadingLiveData.postValue(false)
            it.transactionsLiveData.postValue(model.transactions)
        }
    }

    override fun onGetCryptoTransactionsFailure(error: ErrorResponse) {
        val fragment = fragmentRef.get()
        stateManagerRef.get()?.let {
            it.loadingLiveData.postValue(false)
            it.transactionsLiveData.postValue(null)
            // The summary prefers the server's message; with the fragment gone, the title and any
            // fallback summary are null.
            it.screenLiveData.postValue(
                RoundedCornerDialogContents(
                    title = fragment?.getString(R.string.obsarix_server_error_title),
                    summary = error.message ?: fragment?.getString(R.string.obsarix_server_error_summary)
                )
            )
        }
    }
}
