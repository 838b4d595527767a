/*
 * Posts a params map as a tagged JSON request through the shared VolleyRequestManager, passing the
 * endpoint, content type, API key and the caller's callback. The post happens only when the stored
 * action equals one decoded name. A null or non-matching action does nothing, and the callback is
 * not called from here. An exception thrown while issuing the post is caught and logged as a
 * warning together with the exception.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.http.VolleyRequestManager;
import com.beltera.mcs.logger.AppLogger;

import java.util.Map;

public class HttpConnector implements ConnectorAction {
    private String action;
    private String apiKey;
    private String contentType;
    private String endpoint;
    private AppLogger logger = new AppLogger();
    private Map<String, Object> params;

    /**
     * Parameter order differs from the field order: action comes second, endpoint third, apiKey
     * fourth and contentType fifth.
     */
    public HttpConnector(Map<String, Object> params, String action, String endpoint, String apiKey, String contentType) {
        this.params = params;
        this.action = action;
        this.apiKey = apiKey;
        this.contentType = contentType;
        this.endpoint = endpoint;
    }

    @Override
    public void run(Context context, ConnectorCallback connectorCallback) {
        String action = this.action;
        // A null action skips the request without calling the callback.
        if (action != null) {
            String str3 = "";
            if (action.equals(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt(str3) != 0 ? 1 : 76, str3))) {
                try {
                    // The callback goes straight to the request manager, so success and error are
                    // reported from there, not from this method.
                    VolleyRequestManager.getInstance().postJsonTagged(context, this.params, this.endpoint, this.contentType, this.apiKey, connectorCallback);
                } catch (Exception e) {
                    String decryptStringWithKey;
                    StringBuilder sb;
                    AppLogger appLogger;
                    int i;
                    int i2;
                    if (Integer.parseInt(str3) != 0) {
                        i = 0;
                        i2 = 0;
                        appLogger = null;
                    } else {
                        appLogger = this.logger;
                        i2 = 52;
                        i = -40;
                    }
                    decryptStringWithKey = IntKeyXorDecoder.decryptStringWithKey(i - i2, str3);
                    if (Integer.parseInt(str3) != 0) {
                        sb = null;
                    } else {
                        sb = new StringBuilder();
                    }
                    // The warning text is a decoded prefix followed by the exception message, and
                    // the exception itself is attached for its stack trace.
                    appLogger.logWarning(decryptStringWithKey, sb.append(Integer.parseInt(str3) == 0 ? IntKeyXorDecoder.decryptStringWithKey(1175, str3) : null).append(e.getMessage()).toString(), e);
                }
            }
        }
    }
}
