package app.telemetry;

import com.android.volley.Response;

/**
 * A quick balance request for the watch or for one account's recent transactions: the same GET as
 * the balance request, made for another screen.
 */
public class WearRequest extends StringRequest {

    public WearRequest(String baseUrl, String appName, String authToken, String url, String enabledUserId,
                       String fiid, String appType, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(baseUrl, appName, authToken, url, enabledUserId, fiid, appType, listener, errorListener);
    }
}
