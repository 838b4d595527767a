/*
 * One connector operation, run against a Context, that reports its outcome through
 * ConnectorCallback.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

public interface ConnectorAction {
    void run(Context context, ConnectorCallback connectorCallback);
}
