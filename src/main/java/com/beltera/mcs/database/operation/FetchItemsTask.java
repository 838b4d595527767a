/*
 * Runs the shared DatabaseOperation steps for one card server answer against MyMerchantProvider's
 * table.
 */
package com.beltera.mcs.database.operation;

import android.content.Context;

import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.MyMerchantProvider;

import java.util.Map;

/** Stores the user's merchants that the card server sent in the card database. */
public class FetchItemsTask extends DatabaseOperation {

    public FetchItemsTask(String requestId, Map<String, Object> responseData, ConnectorCallback connector) {
        this.requestId = requestId;
        this.responseData = responseData;
        this.connector = connector;
    }

    /**
     * storeRows receives context[0] and MyMerchantProvider's URI ahead of the parent's run;
     * calling with no context throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public String runOperation(Context... context) {
        storeRows(context[0], MyMerchantProvider.CONTENT_URI);
        return super.runOperation(context);
    }

    /**
     * Only delegates to the parent's finish step.
     */
    @Override
    public void finishOperation(String result) {
        super.finishOperation(result);
    }
}
