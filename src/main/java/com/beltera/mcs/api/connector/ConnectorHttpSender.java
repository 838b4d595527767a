/*
 * Sends a prepared string body to a URL through the shared VolleyRequestManager and hands the
 * reply to a KeyValueCallback. The url and body are fixed at construction, so each instance sends
 * one kind of request. Any exception thrown while the request is being issued is caught and logged
 * at debug level rather than passed on.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.http.VolleyRequestManager;
import com.beltera.mcs.interfaces.KeyValueCallback;
import com.beltera.mcs.logger.AppLogger;

public class ConnectorHttpSender implements ConnectorExecutor {
    /**
     * Each sender builds its own logger, used only on the failure path.
     */
    AppLogger logger = new AppLogger();
    private String data;
    String url;

    public ConnectorHttpSender(String url, String data) {
        this.data = data;
        this.url = url;
    }

    @Override
    public void execute(Context context, KeyValueCallback keyValueCallback) {
        try {
            // The manager takes the body before the url, which is the reverse of this class's
            // constructor order.
            VolleyRequestManager.getInstance().requestString(context, this.data, this.url, keyValueCallback);
        } catch (Exception e) {
            AppLogger appLogger;
            int i;
            int i2;
            int i3;
            String str = null;
            if (Integer.parseInt("") != 0) {
                i = 0;
                appLogger = null;
                i3 = 4;
                i2 = 0;
            } else {
                appLogger = this.logger;
                i2 = 84;
                i3 = 11;
                i = -27;
            }
            int key;
            if (i3 != 0) {
                key = i + i2;
                str = "";
            } else {
                key = 1;
            }
            // Only the exception message is logged and nothing is rethrown; on this path execute
            // itself does not call the callback.
            appLogger.logDebug(IntKeyXorDecoder.decryptStringWithKey(key, str), e.getMessage());
        }
    }
}
