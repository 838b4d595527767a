package app.presenters

import com.banking.nydig.flow.transactiondetail.TransactionDetailItem

/** What a crypto trade's receipt shows while the trade loads. */
interface TransactionDetailView {
    fun showLoading()

    fun hideLoading()

    fun showError()

    fun displayDetail(item: TransactionDetailItem)

    fun showInvalidTransactionId()

    fun showMissingTransactionId()
}
