/*
 * Receives the results of five crypto network commands and forwards each one to the listener
 * currently set in the matching field. The commands cover the transaction list, a single
 * transaction, trade initiation, trade confirmation and historical prices. A caller sets a
 * listener field before starting a command, and while a field is null any result for it is
 * dropped. A null success model is turned into a failure that carries emptyResponse. The
 * transaction-list and transaction-detail listeners are cleared after one result, but the
 * initiate, confirm and historical-data listeners stay set across results.
 */
package app.crypto.callbacks

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand
import com.banking.nydig.network.commands.GetCryptoTransactionCommand
import com.banking.nydig.network.commands.GetCryptoTransactionsCommand
import com.banking.nydig.network.commands.PostConfirmCryptoTradeCommand
import com.banking.nydig.network.commands.PostInitiateCryptoTradeCommand
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel
import logging.AppLogger

internal class CryptoTradeCallback(context: Context) :
    SupportTextResolver(context),
    GetCryptoTransactionsCommand.Listener,
    GetCryptoTransactionCommand.Listener,
    PostInitiateCryptoTradeCommand.PostInitiateCryptoTradeCommandListener,
    PostConfirmCryptoTradeCommand.PostConfirmCryptoTradeCommandListener,
    GetCryptoHistoricalDataCommand.GetCryptoHistoricalDataCommandListener {

  /**
   * This listener is cleared after every success or failure it receives, so it serves a single
   * request and must be set again for the next one.
   */
  var transactionsListener: CryptoTransactionsListener? = null
  /**
   * This listener is one-shot like transactionsListener, so set it again before each detail
   * request.
   */
  var transactionDetailListener: CryptoTransactionCallback? = null
  /**
   * This listener is never cleared in this class, so it keeps receiving every initiate result
   * until it is replaced.
   */
  var initiateListener: CryptoTradeInitiateListener? = null
  var confirmListener: CryptoTradeConfirmListener? = null
  var historicalDataListener: CryptoHistoricalDataListener? = null

  /**
   * Errors pass through unchanged, and historicalDataListener is kept for later requests.
   */
  override fun onGetCryptoHistoricalDataCommandFailure(response: ErrorResponse) {
    historicalDataListener?.onFailure(response)
  }

  override fun onGetCryptoHistoricalDataCommandSuccess(
      responseModel: CryptoHistoricalDataResponseModel?
  ) {
    historicalDataListener?.onSuccess(responseModel)
  }

  override fun onGetCryptoTransactionFailure(errorResponse: ErrorResponse) {
    transactionDetailListener?.let { listener ->
      listener.onGetCryptoTransactionFailure(errorResponse)
      transactionDetailListener = null
    }
  }

  /**
   * A non-null model goes to the listener, which is then cleared. A null model is reported as a
   * failure with emptyResponse and also clears the listener, so the next request's result can't
   * reach a stale listener.
   */
  override fun onGetCryptoTransactionSuccess(model: CryptoTransactionDetailModel?) {
    model?.let { safeModel ->
      transactionDetailListener?.let { cb ->
        cb.onGetCryptoTransactionSuccess(safeModel)
        transactionDetailListener = null
      }
          ?: run {
            transactionDetailListener?.onGetCryptoTransactionFailure(emptyResponse)
            transactionDetailListener = null
          }
    }
        ?: run {
          transactionDetailListener?.onGetCryptoTransactionFailure(emptyResponse)
          transactionDetailListener = null
        }
  }

  override fun onGetCryptoTransactionsFailure(errorResponse: ErrorResponse) {
    // The failure is logged before forwarding, so it is recorded even when no listener is set.
    AppLogger.error("Crypto transactions request failed: %s", errorResponse.localizedMessage)
    transactionsListener?.onGetCryptoTransactionsFailure(errorResponse)
    transactionsListener = null
  }

  /**
   * This has the same shape as onGetCryptoTransactionSuccess: the model, or an emptyResponse
   * failure when the model is null, reaches the listener once, and then the listener is set to
   * null.
   */
  override fun onGetCryptoTransactionsSuccess(model: CryptoTransactionsResponseModel?) {
    model?.let { safeModel ->
      transactionsListener?.let { listener ->
        listener.onGetCryptoTransactionsSuccess(safeModel)
        transactionsListener = null
      }
          ?: run {
            transactionsListener?.onGetCryptoTransactionsFailure(emptyResponse)
            transactionsListener = null
          }
    }
        ?: run {
          transactionsListener?.onGetCryptoTransactionsFailure(emptyResponse)
          transactionsListener = null
        }
  }

  override fun onPostConfirmCryptoTradeFailure(response: ErrorResponse) {
    confirmListener?.onPostConfirmCryptoTradeFailure(response)
  }

  /**
   * A missing model counts as a failure with emptyResponse, and confirmListener stays set on both
   * paths.
   */
  override fun onPostConfirmCryptoTradeSuccess(model: CryptoTransactionDetailModel?) {
    model?.let { safeModel ->
      confirmListener?.onPostConfirmCryptoTradeSuccess(safeModel)
          ?: confirmListener?.onPostConfirmCryptoTradeFailure(emptyResponse)
    } ?: confirmListener?.onPostConfirmCryptoTradeFailure(emptyResponse)
  }

  override fun onPostInitiateCryptoTradeFailure(response: ErrorResponse) {
    initiateListener?.onPostInitiateCryptoTradeFailure(response)
  }

  /**
   * This mirrors onPostConfirmCryptoTradeSuccess, but for the pending model of a newly started
   * trade.
   */
  override fun onPostInitiateCryptoTradeSuccess(model: CryptoTransactionPendingModel?) {
    model?.let { safeModel ->
      initiateListener?.onPostInitiateCryptoTradeSuccess(safeModel)
          ?: initiateListener?.onPostInitiateCryptoTradeFailure(emptyResponse)
    } ?: initiateListener?.onPostInitiateCryptoTradeFailure(emptyResponse)
  }
}
