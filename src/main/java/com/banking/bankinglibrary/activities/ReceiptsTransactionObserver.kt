package com.banking.bankinglibrary.activities

import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.model.request.beans.LogReceiptIdInfoObj
import com.getsensibill.core.analytic.Transaction
import tracking.AnalyticsTracker

/**
 * Function-typed observer of SDK transactions. It reads receiptsHandlerFragment, which is
 * lateinit, so it must only run after ReceiptsActivity.onCreate.
 */
class ReceiptsTransactionObserver(private val activity: ReceiptsActivity) : (Transaction) -> Unit {

    /**
     * Checks whether the passed [Transaction] is [completed][Transaction.Status.COMPLETED]
     * and has a receipt id. If so, the capture is logged and the receipt id is sent
     * through the receipts handler fragment.
     */
    override fun invoke(transaction: Transaction) {
        // Copied to a local so the null check and the later use see the same value.
        val receiptID = transaction.receiptId

        // Only completed transactions that carry a receipt id are logged and forwarded.
        if (transaction.status === Transaction.Status.COMPLETED && receiptID != null) {
            AnalyticsTracker.logEvent(IfsAppEvent.RECEIPT_IMAGE_CAPTURED_SUCCESS)
            activity.receiptsHandlerFragment.applyBaseInfo(LogReceiptIdInfoObj(receiptID), true)
        }
    }

}
