package app.crypto.transactions.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.nydig.network.models.response.CryptoTransactionSummaryModel

/**
 * The state of the crypto transactions tab: whether the list is loading, the trades, and the
 * error dialog to show.
 */
class TransactionsStateManager : ViewModel() {
    val loadingLiveData = MutableLiveData(false)
    val transactionsLiveData = MutableLiveData<List<CryptoTransactionSummaryModel>?>()
    val screenLiveData = MutableLiveData<RoundedCornerDialogContents?>()
}
