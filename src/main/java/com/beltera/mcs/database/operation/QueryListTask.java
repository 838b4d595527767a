/*
 * Runs the shared DatabaseOperation steps for one card server answer against
 * DynamicLinksProvider's table.
 */
package com.beltera.mcs.database.operation;

import android.content.Context;

import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.DynamicLinksProvider;

import java.util.Map;

/** Stores the dynamic links that the card server sent in the card database. */
public class QueryListTask extends DatabaseOperation {

    public QueryListTask(String requestId, Map<String, Object> responseData, ConnectorCallback connector) {
        this.requestId = requestId;
        this.responseData = responseData;
        this.connector = connector;
    }

    /**
     * storeRows gets context[0] and DynamicLinksProvider's URI before the parent's run; an empty
     * context array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public String runOperation(Context... context) {
        storeRows(context[0], DynamicLinksProvider.CONTENT_URI);
        return super.runOperation(context);
    }

    /**
     * Only forwards to the parent's finish step.
     */
    @Override
    public void finishOperation(String result) {
        super.finishOperation(result);
    }
}
