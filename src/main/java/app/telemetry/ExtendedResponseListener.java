/*
 * Reports the result of saving the account selection to the error handler's onSaveComplete, once
 * per answer.
 */
package app.telemetry;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.bankinglibrary.utils.QuickBalanceManager;

/**
 * The answer of the save of the account selection: SUCCESS, or the kind of error.
 */
public class ExtendedResponseListener implements Response.Listener<String>, Response.ErrorListener {

    public final QuickBalanceManager.QuickBalanceErrorHandler callback;

    public ExtendedResponseListener(QuickBalanceManager.QuickBalanceErrorHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // Volley calls this only for a successful HTTP answer; the body is not read, so even an
        // empty one counts as SUCCESS.
        callback.onSaveComplete(ApigeeConnection.ErrorType.SUCCESS);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onSaveComplete(QuickBalanceErrors.errorTypeOf(error));
    }
}
