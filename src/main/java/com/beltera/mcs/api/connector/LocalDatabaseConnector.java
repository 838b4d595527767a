/*
 * Runs a database-backed connector call by handing its stored params, headers and action to the
 * shared DatabaseOperationDispatcher, which picks and starts the task matching the action.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import java.util.Map;

public class LocalDatabaseConnector implements ConnectorAction {
    private String action;
    private Map<String, Object> headers;
    private Map<String, Object> params;

    /**
     * The fourth parameter becomes the action that selects the database task.
     */
    public LocalDatabaseConnector(Map<String, Object> params, Map<String, Object> headers, String callbackName, String action) {
        this.params = params;
        this.headers = headers;
        this.action = action;
    }

    @Override
    public void run(Context context, ConnectorCallback connectorCallback) {
        try {
            // The headers map fills the dispatcher's response-data slot, and dispatch's return
            // value is not used.
            DatabaseOperationDispatcher.getInstance().dispatch(context, this.params, this.headers, this.action, connectorCallback);
        } catch (DatabaseConnector$ParseException unused) {
        }
    }
}
