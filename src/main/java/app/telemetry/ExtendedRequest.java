package app.telemetry;

import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * The save of the quick balance account selection: a PUT of the selection (JSON) to the url, with
 * the headers of the other quick balance requests.
 */
public class ExtendedRequest extends StringRequest {

    public final String selection;

    public ExtendedRequest(String baseUrl, String appName, String authToken, String url, String enabledUserId,
                           String fiid, String appType, Response.Listener<String> listener,
                           Response.ErrorListener errorListener, String selection) {
        super(Method.PUT, baseUrl, appName, authToken, url, enabledUserId, fiid, appType, listener, errorListener);
        this.selection = selection;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return selection == null ? new byte[0] : selection.getBytes(StandardCharsets.UTF_8);
    }
}
