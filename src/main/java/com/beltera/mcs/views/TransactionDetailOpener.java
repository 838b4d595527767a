/*
 * On dialog confirmation, sends a request describing the transaction currently selected in the
 * shared TransactionsCurrentValue. It uses the activity's transaction list to find that
 * transaction's date and amount. The request goes through an ActivityApiController, which is
 * created and initialized on demand.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.TransactionsCurrentValue;

import java.util.HashMap;
import java.util.Map;

class TransactionDetailOpener extends DialogCallback {
    final TransactionDetailActivity activity;

    public TransactionDetailOpener(TransactionDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // A null controller also fails instanceof, so any non-API controller, or none, is
        // replaced; init runs only for a newly built one.
        if (!(activity.requestController instanceof ActivityApiController)) {
            activity.requestController = new ActivityApiController(activity, activity);
            activity.requestController.init();
        }

        String referenceId =
                TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId();
        int transactionIndex = activity.indexOfTransactionFor(referenceId, activity.getTransactions());
        // A lookup result outside the list, such as a negative index, sends nothing.
        if (transactionIndex >= 0 && transactionIndex < activity.getTransactions().size()) {
            Map<String, Object> transactionInformation = new HashMap<>();
            transactionInformation.put(StringDecoder.decode("", 122), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId());
            transactionInformation.put(StringDecoder.decode("", -28), activity.getTransactions().get(transactionIndex).getTransDate());
            transactionInformation.put(StringDecoder.decode("", 2385), activity.getTransactions().get(transactionIndex).gettransAmount());

            Map<String, Object> params = new HashMap<>();
            // The transaction details travel nested as a single value inside the outer params map.
            params.put(StringDecoder.decode("", 81), transactionInformation);
            params.put(StringDecoder.decode("", 74), StringDecoder.decode("", 627));
            activity.requestController.send(StringDecoder.decode("", 2193), params);
        }
    }
}
