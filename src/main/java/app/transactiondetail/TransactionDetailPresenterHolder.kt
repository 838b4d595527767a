/*
 * Builds a TransactionDetailItem from crypto transaction data and hands it to the presenter's
 * controller. transactionCallback answers a detail request. On success it hides loading and shows
 * the detail as not completed. On failure it hides loading and shows an error. The controller is
 * read through a weak reference, so once it is gone the UI calls are skipped. presenter must be
 * set before any callback or showTransactionDetail runs, or the lateinit access throws.
 */
package app.transactiondetail

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.transactiondetail.TransactionDetailItem
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import app.crypto.callbacks.CryptoTradeCallback
import app.crypto.callbacks.CryptoTransactionCallback
import app.presenters.TransactionDetailPresenter

class TransactionDetailPresenterHolder() {
    lateinit var presenter: TransactionDetailPresenter
    internal var tradeCallback: CryptoTradeCallback? = null

    val transactionCallback = object: CryptoTransactionCallback {

        override fun onGetCryptoTransactionSuccess(transactionDetail: CryptoTransactionDetailModel) {
            // If the controller is gone, hideLoading is skipped, but the item is still built and
            // its display skipped.
            val controller = presenter.controller.get()
            controller?.hideLoading()
            showTransactionDetail(transactionDetail, false)
        }

        override fun onGetCryptoTransactionFailure(error: ErrorResponse) {
            presenter.controller.get()?.hideLoading()
            presenter.controller.get()?.showError()
        }

    }

    fun showTransactionDetail(singleTransactionDetail: CryptoTransactionDetailModel, isCompleted: Boolean) {
        val side = singleTransactionDetail.side
        val name = singleTransactionDetail.receiptInfo.name
        val phone = singleTransactionDetail.receiptInfo.formattedPhone()
        val address = singleTransactionDetail.receiptInfo.address
        val source = singleTransactionDetail.receiptInfo.source
        // The created date is rendered in the US Eastern time zone.
        val date = singleTransactionDetail.getCreatedDate("America/New_York")
        val orderId = singleTransactionDetail.id
        val orderQuantity = singleTransactionDetail.quantity
        val subtotal = singleTransactionDetail.receipt.subtotal
        val fee = singleTransactionDetail.receipt.fee
        // A missing fee percentage becomes 0.0.
        val feesPercent: Double = singleTransactionDetail.receipt.feesPercentage ?: 0.0
        val marketPrice = singleTransactionDetail.price
        val total = singleTransactionDetail.receipt.total
        // The order id stands in when no transaction receipt id is present.
        val receiptId = singleTransactionDetail.transactionReceiptId ?: singleTransactionDetail.id

        // The arguments are positional, so their order must match TransactionDetailItem's
        // constructor.
        val item = TransactionDetailItem(side, name, phone, address, source, date, orderId, orderQuantity, subtotal, fee, feesPercent, marketPrice, total, isCompleted, receiptId)

        presenter.controller.get()?.displayDetail(item)
    }

}
