/*
 * Writes the response rows into the monthly insights provider first, then returns whatever
 * DatabaseOperation's own runOperation produces.
 */
package com.beltera.mcs.spendinsights.database;

import android.content.Context;

import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.operation.DatabaseOperation;

import java.util.Map;

/** Stores the monthly spend insights that the card server sent in the card database. */
public class SpendInsightsQueryTask extends DatabaseOperation {

    public SpendInsightsQueryTask(String requestId, Map<String, Object> responseData, ConnectorCallback connector) {
        // These fields are inherited from DatabaseOperation and are set here, before runOperation
        // runs.
        this.requestId = requestId;
        this.responseData = responseData;
        this.connector = connector;
    }

    @Override
    public String runOperation(Context... context) {
        // Only the first context is used; calling runOperation with no context throws
        // ArrayIndexOutOfBoundsException.
        storeRows(context[0], MonthlyInsightsProvider.contentUri);
        return super.runOperation(context);
    }

    @Override
    public void finishOperation(String result) {
        super.finishOperation(result);
    }
}
