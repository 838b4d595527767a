package com.banking.nydig.flow.tradeconfirm.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import confirmcontroller.ConfirmControllerView
import confirmsession.TradeConfirmSession

/**
 * Turns each controller callback into a LiveData update, so observers see state changes without
 * holding a reference to the controller.
 */
class CryptoTradeConfirmStateManager : ViewModel(), ConfirmControllerView {

    val currentLoadingState by lazy { MutableLiveData(false) }
    val currentDataLoadedState by lazy { MutableLiveData(false) }
    val currentServerErrorState by lazy { MutableLiveData(false) }
    val currentBalanceExceededErrorState by lazy { MutableLiveData(false) }

    val currentTransactionPendingModel by lazy { MutableLiveData<CryptoTransactionPendingModel?>(null) }
    val currentTransactionConfirmedModel by lazy { MutableLiveData<CryptoTransactionDetailModel?>(null) }
    var stateListener: TradeConfirmSession? = null

    override fun showLoading() {
        // postValue can be called from any thread and is delivered on the main thread; if several
        // posts land before delivery, observers see only the last.
        currentLoadingState.postValue(true)
    }

    override fun showBalanceExceededError() {
        currentBalanceExceededErrorState.postValue(true)
    }

    override fun hideLoading() {
        currentLoadingState.postValue(false)
    }

    override fun showServerError() {
        currentServerErrorState.postValue(true)

    }

    override fun showTransactionPending(transactionPending: CryptoTransactionPendingModel) {
        currentTransactionPendingModel.postValue(transactionPending)
        // A pending transaction clears any earlier balance-exceeded error, so the error is not
        // shown next to a valid quote.
        currentBalanceExceededErrorState.postValue(false)
    }

    override fun showTransactionConfirmed(transaction: CryptoTransactionDetailModel) {
        currentTransactionConfirmedModel.postValue(transaction)
    }
}
