/*
 * Reads the watch's balance answer and passes the outcome to WearDataSender's static
 * balanceCallback, looked up when the answer arrives rather than held here. A readable, non-empty
 * account list is repacked as a DataMap with an "accounts" list of one DataMap per account;
 * anything else becomes an error type.
 */
package app.telemetry;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.wear.sync.WearDataSender;
import di.com.commonmodule.datacontainers.WearBalance;

/**
 * The answer of the watch's balance request, handed to the watch sender: the balances as a data
 * map (each account one map of its fields), or the kind of error.
 */
public class WearResponseListener implements Response.Listener<String>, Response.ErrorListener {

    public final Context context;

    public WearResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        ArrayList<WearBalance> balances;
        try {
            // A blank body or an object without an "accounts" array gives an empty list, reported
            // below as NO_ACCOUNTS; malformed JSON throws and becomes GENERIC_ERROR.
            balances = QuickBalanceErrors.readList(response, "accounts", WearBalance.class);
        } catch (RuntimeException e) {
            WearDataSender.balanceCallback.onBalanceError(ApigeeConnection.ErrorType.GENERIC_ERROR);
            return;
        }
        if (balances.isEmpty()) {
            WearDataSender.balanceCallback.onBalanceError(ApigeeConnection.ErrorType.NO_ACCOUNTS);
            return;
        }
        ArrayList<DataMap> accounts = new ArrayList<>();
        Gson gson = new Gson();
        for (WearBalance balance : balances) {
            DataMap account = new DataMap();
            account.putString("id", balance.getId());
            account.putString("displayName", balance.getDisplayName());
            // Besides the id and display name, each entry carries the whole balance serialised by
            // Gson, so fields without their own key still travel.
            account.putString("json", gson.toJson(balance));
            accounts.add(account);
        }
        DataMap dataMap = new DataMap();
        dataMap.putDataMapArrayList("accounts", accounts);
        WearDataSender.balanceCallback.onBalanceReceived(dataMap);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        WearDataSender.balanceCallback.onBalanceError(QuickBalanceErrors.errorTypeOf(error));
    }
}
