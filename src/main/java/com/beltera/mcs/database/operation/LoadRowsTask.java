/*
 * Runs the shared DatabaseOperation steps for one card server answer against
 * TransactionsProvider's table.
 */
package com.beltera.mcs.database.operation;

import android.content.Context;

import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.TransactionsProvider;

import java.util.Map;

/** Stores the card transactions that the card server sent in the card database. */
public class LoadRowsTask extends DatabaseOperation {

    public LoadRowsTask(String requestId, Map<String, Object> responseData, ConnectorCallback connector) {
        this.requestId = requestId;
        this.responseData = responseData;
        this.connector = connector;
    }

    /**
     * storeRows is called with the first context and TransactionsProvider's URI before the
     * parent's run; an empty context array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public String runOperation(Context... context) {
        storeRows(context[0], TransactionsProvider.CONTENT_URI);
        return super.runOperation(context);
    }

    /**
     * Does nothing beyond the parent's finish step.
     */
    @Override
    public void finishOperation(String result) {
        super.finishOperation(result);
    }
}
