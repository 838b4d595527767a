package app.crypto.transactions.interactor

import android.content.Context
import android.content.Intent
import app.crypto.TransactionsRequestCallbacks
import app.crypto.callbacks.CryptoTradeCallback
import com.banking.bankinglibrary.activities.AppState
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import com.banking.nydig.network.commands.GetCryptoTransactionsCommand
import routing.RouterInterface

/**
 * The crypto transactions tab's interactor, put together by the tab: the trades of the user's
 * crypto account are asked for through the trade callback, and come back to the request
 * callbacks.
 */
internal class TransactionsInteractorBuilder : TransactionsInteractor {

    lateinit var requestCallbacks: TransactionsRequestCallbacks
    lateinit var tradeCallback: CryptoTradeCallback
    lateinit var router: RouterInterface

    override fun load() {
        val user = AppState.cryptoUser
        val accountId = user.accounts?.firstOrNull()?.id.orEmpty()
        tradeCallback.transactionsListener = requestCallbacks
        GetCryptoTransactionsCommand(tradeCallback.context, tradeCallback, accountId, user.id.orEmpty()).execute()
    }

    /** Opens the receipt of the trade; the receipt screen loads it by its id. */
    override fun onTransactionSelected(context: Context, transactionId: String, hasVoidedTransaction: Boolean) {
        context.startActivity(
            Intent(context, CryptoTransactionDetailController::class.java)
                .putExtra("TRANSACTION_ID", transactionId)
        )
    }
}
