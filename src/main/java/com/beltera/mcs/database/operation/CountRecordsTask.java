/*
 * Runs the shared DatabaseOperation steps for one card server answer against ClickToCallProvider's
 * table.
 */
package com.beltera.mcs.database.operation;

import android.content.Context;

import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.ClickToCallProvider;

import java.util.Map;

/** Stores the click-to-call options that the card server sent in the card database. */
public class CountRecordsTask extends DatabaseOperation {

    public CountRecordsTask(String requestId, Map<String, Object> responseData, ConnectorCallback connector) {
        this.requestId = requestId;
        this.responseData = responseData;
        this.connector = connector;
    }

    /**
     * storeRows gets the first context and ClickToCallProvider's URI before the parent runs; an
     * empty context array throws ArrayIndexOutOfBoundsException here.
     */
    @Override
    public String runOperation(Context... context) {
        storeRows(context[0], ClickToCallProvider.CONTENT_URI);
        return super.runOperation(context);
    }

    /**
     * Adds nothing to the parent's finish step.
     */
    @Override
    public void finishOperation(String result) {
        super.finishOperation(result);
    }
}
