package com.banking.nydig.flow.transactiondetail.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.presenters.TransactionDetailView
import app.transactiondetail.TransactionDetailPresenterHolder
import com.banking.nydig.flow.transactiondetail.TransactionDetailItem

/**
 * The state of a crypto trade's receipt, kept across recreation: whether it loads, whether the
 * receipt can not be shown (no or a bad trade id), whether loading failed, and the receipt.
 */
class CryptoTransactionDetailStateManager : ViewModel(), TransactionDetailView {
    var presenterHolder: TransactionDetailPresenterHolder? = null

    val detailState = MutableLiveData(false)
    val loadingState = MutableLiveData<Boolean?>()
    val errorState = MutableLiveData<Boolean?>()
    val confirmationState = MutableLiveData<TransactionDetailItem?>()

    override fun showLoading() = detailState.postValue(true)

    override fun hideLoading() = detailState.postValue(false)

    override fun showError() = errorState.postValue(true)

    override fun displayDetail(item: TransactionDetailItem) = confirmationState.postValue(item)

    override fun showInvalidTransactionId() = loadingState.postValue(true)

    override fun showMissingTransactionId() = loadingState.postValue(true)
}
