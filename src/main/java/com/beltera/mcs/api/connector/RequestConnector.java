/*
 * Sends a tagged JSON POST through the shared VolleyRequestManager. It does so only when the
 * stored request type equals one fixed decoded value, so a null type or any other type does
 * nothing.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.http.VolleyRequestManager;
import com.beltera.mcs.logger.AppLogger;

import java.util.Map;

public class RequestConnector implements ConnectorAction {
    private Map<String, Object> params;
    private String requestType;
    String endpoint = null;
    String action;
    AppLogger logger = new AppLogger();
    public RequestConnector(Map<String, Object> request_params, String type, String action, String endpoint, String urlKey) {
        params = request_params;
        requestType = type;
        this.endpoint = endpoint;
        this.action = action;
    }

    @Override
    public void run(Context context, ConnectorCallback callback) {
        if (requestType != null) {

            if (requestType.equals(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 1015, ""))) {
                try {

                    // The endpoint is passed for both of the last two string arguments.
                    VolleyRequestManager.getInstance().postJsonTagged(context, params, action, endpoint, endpoint, callback);
                }  catch (Exception e) {
                    // A failure while starting the request is logged as a warning, with the
                    // exception message appended. The callback is not called in that case.
                    logger.logWarning(Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(82+120, ""), (Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(495, "")) + e.getMessage(), e);
                }
            }
        }
    }
}
