/*
 * Hands the token exchange's outcome to the OAuth callback: the "access_token" string on success,
 * otherwise an error type.
 */
package app.telemetry;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.OAuthTokenCallback;

/**
 * The answer of the token exchange: the access token, or the kind of error.
 */
public class CbsResponseListener implements Response.Listener<String>, Response.ErrorListener {

    public final Context context;
    public final OAuthTokenCallback callback;

    public CbsResponseListener(Context context, OAuthTokenCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // readString returns null rather than throwing for malformed JSON, a non-object body, a
        // missing key or a JSON null, so all of these end in GENERIC_ERROR below, as does an empty
        // token.
        String token = QuickBalanceErrors.readString(response, "access_token");
        if (token == null || token.isEmpty()) {
            callback.onTokenFailure(ApigeeConnection.ErrorType.GENERIC_ERROR);
        } else {
            callback.onTokenReceived(token);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onTokenFailure(QuickBalanceErrors.errorTypeOf(error));
    }
}
