/*
 * Answers a request after a short delay: run posts a task to the main thread that runs 200 ms
 * later. That task passes the stored parameters, endpoint and type to the shared AssetStubHandler.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltera.mcs.api.stub.AssetStubHandler;

import java.util.Map;

public class DelayedRequestConnector implements ConnectorAction {
    private Map<String, Object> params;
    String requestType = null;
    String endpoint;
    /**
     * Tied to the main looper, so the delayed dispatch and its callback run on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void run(Context context,ConnectorCallback callback) {
        // The test compares 0 with 0, so the lambda is always the task that gets posted.
        handler.postDelayed(Integer.parseInt("0") !=0 ? (null) :((Runnable) () -> sendNow(this, context, callback)), 200);
    }

    public DelayedRequestConnector(Map<String, Object> request_params, String type, String urlKey) {
        params = request_params;
        requestType = type;
        endpoint = urlKey;
    }

    public static void sendNow(DelayedRequestConnector self, Context context, ConnectorCallback callback) {
        self.dispatch(context, callback);
    }

    private void dispatch(Context context, ConnectorCallback callback) {
        try {
            // The alert argument is always null here. If serving the page throws, the exception
            // stops here and the callback is not called.
            AssetStubHandler.getInstance().sendPage(context, params, null, endpoint, requestType, callback);
        } catch (Exception e) {

        }
    }
}
