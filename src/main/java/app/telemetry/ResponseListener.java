package app.telemetry;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import logging.AppLogger;

/**
 * The answer of a plain watch request: it is only logged, as nothing waits for it.
 */
public class ResponseListener implements Response.Listener<String>, Response.ErrorListener {

    public final Context context;

    public ResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        AppLogger.recorder.log("Watch request answered");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLogger.recorder.log("Watch request failed: " + QuickBalanceErrors.errorTypeOf(error));
    }
}
