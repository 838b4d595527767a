package confirmcontroller;

import com.banking.nydig.network.models.response.CryptoTransactionDetailModel;
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel;

/**
 * What the trade review shows while a quote is asked for and confirmed.
 */
public interface ConfirmControllerView {

    void showLoading();

    void hideLoading();

    void showServerError();

    /** The quoted total is more than the checking account holds. */
    void showBalanceExceededError();

    /** A quote arrived and may be confirmed until it expires. */
    void showTransactionPending(CryptoTransactionPendingModel transactionPending);

    /** The quoted trade was executed. */
    void showTransactionConfirmed(CryptoTransactionDetailModel transaction);
}
