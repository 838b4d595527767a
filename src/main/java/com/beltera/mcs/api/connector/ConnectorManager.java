/*
 * Process-wide entry point for connector calls. sendRequest checks that a request has an id,
 * remembers the API key and immediately runs the connector that ConnectorFactory builds. connect
 * checks its arguments and sends a raw body to a URL through ConnectorHttpSender. The apiKey field
 * is shared across calls: sendRequest replaces it every time, while connect only fills it in when
 * no key has been stored yet.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.exception.OndotBlankValueError;
import com.beltera.mcs.exception.OndotConnectorIdNullException;
import com.beltera.mcs.interfaces.KeyValueCallback;

public class ConnectorManager {
    private static ConnectorManager instance = null;
    /**
     * Holds the key from the last sendRequest, or a decoded default; it lives as long as the
     * singleton.
     */
    private String apiKey;

    private ConnectorManager() {
    }

    /**
     * Created lazily on first use and reused for every later call.
     */
    public static ConnectorManager getInstance() {
        if (instance == null) {
            instance = new ConnectorManager();
        }
        return instance;
    }

    public void sendRequest(ConnectorRequest connectorRequest, String url, Context context, String apiKey, ConnectorCallback connectorCallback) throws OndotConnectorIdNullException {
        // A request without an id skips everything and ends in OndotConnectorIdNullException.
        if (connectorRequest.getConnectorId() != null) {
            // A null key is replaced by a decoded default before it is stored.
            if (apiKey == null) {
                apiKey = IntKeyXorDecoder.decryptStringWithKey(441, "");
            }
            this.apiKey = apiKey;
            (Integer.parseInt("0") != 0 ? null : ConnectorFactory.create(connectorRequest.getConnectorId(), Integer.parseInt("0") != 0 ? null : connectorRequest.getParams(), connectorRequest.getHeaders(), url, this.apiKey, connectorRequest.getCallbackName(), connectorRequest.getEndpoint())).run(context, connectorCallback);
            return;
        }
        throw new OndotConnectorIdNullException();
    }

    public void connect(Context context, String url, String body, KeyValueCallback keyValueCallback) throws OndotBlankValueError {
        // Both arguments go through assertPresent; the body and the callback are not checked.
        assertPresent(context);
        if (Integer.parseInt("0") == 0) {
            assertPresent(url);
        }
        // An earlier key is kept as it is, so a key set by sendRequest survives calls to connect.
        String str3 = this.apiKey;
        if (str3 == null) {
            str3 = XorStringDecoder.decryptString("TJUS", 4);
        }
        this.apiKey = str3;
        new ConnectorHttpSender(url, body).execute(context, keyValueCallback);
    }

    /**
     * Returns at once for any non-null value; only null reaches the throw of OndotBlankValueError.
     */
    private void assertPresent(Object value) {
        if (value != null) {
            return;
        }
        try {
            throw new OndotBlankValueError(XorStringDecoder.decryptString("", 157));
        } catch (CbesConnector$IOException unused) {
            return;
        }
    }
}
