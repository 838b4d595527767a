package com.beltera.mcs.api.connector;

import java.util.Map;

class ConnectorFactory {
    public static ConnectorAction create(ConnectorId connectorId, Map<String, Object> map, Map<String, Object> map2, String str, String str2, String str3, String str4) {
        try {
            if (connectorId.equals(ConnectorId.DATABASE)) {
                return new LocalDatabaseConnector(map, map2, str3, str4);
            }
            if (connectorId.equals(ConnectorId.REQUEST)) {
                return new RequestConnector(map, str2, str, str3, str4);
            }
            if (connectorId.equals(ConnectorId.HTTP)) {
                return new HttpConnector(map, str2, str, str3, str4);
            }
            if (connectorId.equals(ConnectorId.HTTP_ALTERNATE)) {
                return new HttpConnector(map, str2, str, str3, str4);
            }
            if (connectorId.equals(ConnectorId.DELAYED_REQUEST)) {
                return new DelayedRequestConnector(map, str3, str4);
            }
            return new LocalDatabaseConnector(map, map2, str4, str3);
        } catch (ConnectorFactory$ArrayOutOfBoundsException unused) {
            return null;
        }
    }
}
