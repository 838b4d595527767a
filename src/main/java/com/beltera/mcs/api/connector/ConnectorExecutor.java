/*
 * Package-private contract for running a connector call with a Context and delivering key-value
 * results to a KeyValueCallback.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.interfaces.KeyValueCallback;

interface ConnectorExecutor {
    void execute(Context context, KeyValueCallback keyValueCallback);
}
