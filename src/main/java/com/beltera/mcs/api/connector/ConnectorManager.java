package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.exception.OndotBlankValueError;
import com.beltera.mcs.exception.OndotConnectorIdNullException;
import com.beltera.mcs.interfaces.KeyValueCallback;

public class ConnectorManager {
    private static ConnectorManager instance = null;
    private String apiKey;

    private ConnectorManager() {
    }

    public static ConnectorManager getInstance() {
        if (instance == null) {
            instance = new ConnectorManager();
        }
        return instance;
    }

    public void sendRequest(ConnectorRequest connectorRequest, String str, Context context, String str2, ConnectorCallback connectorCallback) throws OndotConnectorIdNullException {
        if (connectorRequest.getConnectorId() != null) {
            if (str2 == null) {
                str2 = IntKeyXorDecoder.decryptStringWithKey(441, "");
            }
            this.apiKey = str2;
            (Integer.parseInt("0") != 0 ? null : ConnectorFactory.create(connectorRequest.getConnectorId(), Integer.parseInt("0") != 0 ? null : connectorRequest.getParams(), connectorRequest.getHeaders(), str, this.apiKey, connectorRequest.getCallbackName(), connectorRequest.getEndpoint())).run(context, connectorCallback);
            return;
        }
        throw new OndotConnectorIdNullException();
    }

    public void connect(Context context, String str, String str2, KeyValueCallback keyValueCallback) throws OndotBlankValueError {
        assertPresent(context);
        if (Integer.parseInt("0") == 0) {
            assertPresent(str);
        }
        String str3 = this.apiKey;
        if (str3 == null) {
            str3 = XorStringDecoder.decryptString("TJUS", 4);
        }
        this.apiKey = str3;
        new ConnectorHttpSender(str, str2).execute(context, keyValueCallback);
    }

    private void assertPresent(Object obj) {
        if (obj != null) {
            return;
        }
        try {
            throw new OndotBlankValueError(XorStringDecoder.decryptString("", 157));
        } catch (CbesConnector$IOException unused) {
            return;
        }
    }
}
