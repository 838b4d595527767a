package confirmsession;

import com.banking.core.models.response.ErrorResponse;
import com.banking.nydig.network.models.request.InitiateCryptoTradeRequestBody;
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel;
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel;
import com.banking.nydig.network.models.response.CryptoTransactionSide;
import com.banking.nydig.network.models.response.InitialTransactionRequested;

import app.crypto.callbacks.CryptoTradeCallback;
import app.crypto.callbacks.CryptoTradeConfirmListener;
import app.crypto.callbacks.CryptoTradeInitiateListener;
import confirmcontroller.ConfirmControllerView;
import holder.ControllerHolder;

/**
 * One trade review: the trade asked for, the quote request sent, the quote that came back and its
 * id. It turns the quote and confirmation answers into what the review shows.
 */
public class TradeConfirmSession implements CryptoTradeInitiateListener, CryptoTradeConfirmListener {

    public ControllerHolder controllerHolder = new ControllerHolder();
    public CryptoTradeCallback repository;
    public InitialTransactionRequested transactionRequested;
    public InitiateCryptoTradeRequestBody initiateCryptoTrade;
    public CryptoTransactionPendingModel pendingTransaction;
    /** The id of the quote shown; confirming sends it so the server executes that quote. */
    public String quoteId;

    @Override
    public void onPostInitiateCryptoTradeSuccess(CryptoTransactionPendingModel model) {
        pendingTransaction = model;
        quoteId = model.getId();
        ConfirmControllerView view = controllerHolder.confirmController.get();
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showTransactionPending(model);
        // A purchase is paid from the checking account, so its total may not exceed the balance.
        if (transactionRequested != null
                && transactionRequested.getTransactionSide() == CryptoTransactionSide.BUY
                && model.getReceipt().getTotal() > transactionRequested.getCheckingAccountBalance()) {
            view.showBalanceExceededError();
        }
    }

    @Override
    public void onPostInitiateCryptoTradeFailure(ErrorResponse error) {
        showError();
    }

    @Override
    public void onPostConfirmCryptoTradeSuccess(CryptoTransactionDetailModel model) {
        ConfirmControllerView view = controllerHolder.confirmController.get();
        if (view != null) {
            view.hideLoading();
            view.showTransactionConfirmed(model);
        }
    }

    @Override
    public void onPostConfirmCryptoTradeFailure(ErrorResponse error) {
        showError();
    }

    private void showError() {
        ConfirmControllerView view = controllerHolder.confirmController.get();
        if (view != null) {
            view.hideLoading();
            view.showServerError();
        }
    }
}
