/*
 * Runs the shared DatabaseOperation steps for one card server answer against
 * FraudTransactionsProvider's table.
 */
package com.beltera.mcs.database.operation;

import android.content.Context;

import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.FraudTransactionsProvider;

import java.util.Map;

/** Stores the suspicious transactions that the card server sent in the card database. */
public class MergeRecordsTask extends DatabaseOperation {

    /**
     * Unlike the other store tasks in this package, also fills the inherited requestParams with
     * the request's parameters.
     */
    public MergeRecordsTask(String requestId, Map<String, Object> requestParams, Map<String, Object> responseData,
            ConnectorCallback connector) {
        this.requestId = requestId;
        this.requestParams = requestParams;
        this.responseData = responseData;
        this.connector = connector;
    }

    /**
     * storeRows gets context[0] and FraudTransactionsProvider.contentUri before the parent's run;
     * an empty context array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public String runOperation(Context... context) {
        storeRows(context[0], FraudTransactionsProvider.contentUri);
        return super.runOperation(context);
    }

    /**
     * Delegates unchanged to the parent.
     */
    @Override
    public void finishOperation(String result) {
        super.finishOperation(result);
    }
}
