/*
 * Turns the gateway's answer to one account's transactions request into exactly one call on the
 * fragment's transaction callback. A readable, non-empty list goes to onTransactionsReceived, and
 * every other outcome becomes an error type for onTransactionError.
 */
package app.telemetry;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceFragment;

import java.util.ArrayList;

import di.com.commonmodule.datacontainers.Transaction;

/**
 * The answer of one quick balance account's transactions request: the recent transactions
 * ("transactions"), or the kind of error; an empty list is NO_TRANSACTIONS.
 */
public class ActivityResponseListener implements Response.Listener<String>, Response.ErrorListener {

    public final FragmentActivity activity;
    public final QuickBalanceFragment.QuickBalanceTransactionCallback callback;

    public ActivityResponseListener(FragmentActivity activity,
                                    QuickBalanceFragment.QuickBalanceTransactionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        ArrayList<Transaction> transactions;
        try {
            transactions = QuickBalanceErrors.readList(response, "transactions", Transaction.class);
        } catch (RuntimeException e) {
            // Malformed JSON, or an element Gson can't read as a Transaction, throws out of
            // readList and is reported as GENERIC_ERROR; the return keeps the empty check below
            // from running.
            callback.onTransactionError(ApigeeConnection.ErrorType.GENERIC_ERROR);
            return;
        }
        // A blank body, or an object without a "transactions" array, also lands here, as readList
        // returns an empty list for them.
        if (transactions.isEmpty()) {
            callback.onTransactionError(ApigeeConnection.ErrorType.NO_TRANSACTIONS);
        } else {
            callback.onTransactionsReceived(transactions);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onTransactionError(QuickBalanceErrors.errorTypeOf(error));
    }
}
