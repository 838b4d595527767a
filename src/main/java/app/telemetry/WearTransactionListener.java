/*
 * Reads the watch's answer for one account's transactions and passes the outcome to
 * WearDataSender's static transactionCallback, looked up when the answer arrives. A readable,
 * non-empty list becomes a DataMap with a "transactions" list of one DataMap per transaction;
 * anything else becomes an error type.
 */
package app.telemetry;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.wear.sync.WearDataSender;
import di.com.commonmodule.datacontainers.Transaction;

/**
 * The answer of the watch's request for one account's recent transactions, handed to the watch
 * sender: the transactions as a data map (each one map of its fields), or the kind of error; an
 * empty list is NO_TRANSACTIONS.
 */
public class WearTransactionListener implements Response.Listener<String>, Response.ErrorListener {

    @Override
    public void onResponse(String response) {
        ArrayList<Transaction> transactions;
        try {
            // Malformed JSON or an unreadable element throws and is reported as GENERIC_ERROR; a
            // blank body or a missing "transactions" array instead yields an empty list, reported
            // as NO_TRANSACTIONS.
            transactions = QuickBalanceErrors.readList(response, "transactions", Transaction.class);
        } catch (RuntimeException e) {
            WearDataSender.transactionCallback.onTransactionError(ApigeeConnection.ErrorType.GENERIC_ERROR);
            return;
        }
        if (transactions.isEmpty()) {
            WearDataSender.transactionCallback.onTransactionError(ApigeeConnection.ErrorType.NO_TRANSACTIONS);
            return;
        }
        ArrayList<DataMap> items = new ArrayList<>();
        Gson gson = new Gson();
        for (Transaction transaction : transactions) {
            DataMap item = new DataMap();
            item.putString("description", transaction.getDescription());
            item.putString("amount", transaction.getAmount());
            item.putString("creditFlag", transaction.getCreditFlag());
            // Description, amount and credit flag get their own string keys; the full transaction
            // is also added as Gson JSON so its other fields reach the receiver.
            item.putString("json", gson.toJson(transaction));
            items.add(item);
        }
        DataMap dataMap = new DataMap();
        dataMap.putDataMapArrayList("transactions", items);
        WearDataSender.transactionCallback.onTransactionsReceived(dataMap);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        WearDataSender.transactionCallback.onTransactionError(QuickBalanceErrors.errorTypeOf(error));
    }
}
