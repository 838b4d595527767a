package app.telemetry;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.BalanceClickListener;

import java.util.ArrayList;

import di.com.commonmodule.datacontainers.WearBalance;

/**
 * The answer of the quick balance request: the balances ("accounts"), or the kind of error; an
 * empty list is NO_ACCOUNTS.
 */
public class CallbackListener implements Response.Listener<String>, Response.ErrorListener {

    public final Context context;
    public final BalanceClickListener callback;
    /** The request was sent while the app started cold (the widget or the watch). */
    public final boolean coldStart;

    public CallbackListener(Context context, BalanceClickListener callback, boolean coldStart) {
        this.context = context;
        this.callback = callback;
        this.coldStart = coldStart;
    }

    @Override
    public void onResponse(String response) {
        ArrayList<WearBalance> balances;
        try {
            balances = QuickBalanceErrors.readList(response, "accounts", WearBalance.class);
        } catch (RuntimeException e) {
            callback.onBalanceError(ApigeeConnection.ErrorType.GENERIC_ERROR);
            return;
        }
        if (balances.isEmpty()) {
            callback.onBalanceError(ApigeeConnection.ErrorType.NO_ACCOUNTS);
        } else {
            callback.onBalancesLoaded(balances);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onBalanceError(QuickBalanceErrors.errorTypeOf(error));
    }
}
