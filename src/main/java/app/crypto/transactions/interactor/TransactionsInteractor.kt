package app.crypto.transactions.interactor

import android.content.Context

/** What the crypto transactions tab asks for: the list of trades, and the receipt of one. */
interface TransactionsInteractor {
    fun load()

    fun onTransactionSelected(context: Context, transactionId: String, hasVoidedTransaction: Boolean)
}
