/*
 * Holds the observable state of the crypto trade confirmation screen and acts as the
 * ConfirmControllerView that the confirm controller reports to. Each callback only posts a value
 * to a LiveData, so the controller may call it from any thread, and observers receive the change
 * on the main thread. Every flag starts out false and each model starts out null.
 */
package com.banking.nydig.flow.tradeconfirm.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import confirmcontroller.ConfirmControllerView
import confirmsession.TradeConfirmSession

class CryptoTradeConfirmStateManager : ViewModel(), ConfirmControllerView {

    val loadingState by lazy { MutableLiveData(false) }
    val dataLoadedState by lazy { MutableLiveData(false) }
    val serverErrorState by lazy { MutableLiveData(false) }
    val balanceExceededErrorState by lazy { MutableLiveData(false) }

    val transactionPendingModel by lazy { MutableLiveData<CryptoTransactionPendingModel?>(null) }
    val transactionConfirmedModel by lazy { MutableLiveData<CryptoTransactionDetailModel?>(null) }
    var stateListener: TradeConfirmSession? = null

    override fun showLoading() {
        // postValue delivers asynchronously, so if show and hide are posted before the main thread
        // runs, observers see only the last value.
        loadingState.postValue(true)
    }

    override fun showBalanceExceededError() {
        balanceExceededErrorState.postValue(true)
    }

    override fun hideLoading() {
        loadingState.postValue(false)
    }

    override fun showServerError() {
        serverErrorState.postValue(true)

    }

    override fun showTransactionPending(transactionPending: CryptoTransactionPendingModel) {
        transactionPendingModel.postValue(transactionPending)
        // A pending transaction means the amount was accepted, so any earlier balance-exceeded
        // error is cleared in the same step.
        balanceExceededErrorState.postValue(false)
    }

    override fun showTransactionConfirmed(transaction: CryptoTransactionDetailModel) {
        transactionConfirmedModel.postValue(transaction)
    }
}
