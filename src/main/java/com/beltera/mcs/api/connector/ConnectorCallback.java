package com.beltera.mcs.api.connector;

import java.util.Map;

public interface ConnectorCallback {
    void onError(int i, String str);

    void onSuccess(Map<String, Object> map, Map<String, Object> map2);

    void onWarning(String str);
}
