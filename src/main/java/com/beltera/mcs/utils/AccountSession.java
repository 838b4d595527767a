package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the card app keeps of the user's account between screens: the card and the wallet of a
 * push provisioning that continues outside the app (in a browser tab) until the app is opened again.
 */
public class AccountSession {

    private static final String PREFS = "card_account_session";
    private static final String KEY_CARD_ID = "provisioning_card_id";
    private static final String KEY_WALLET_ID = "provisioning_wallet_id";

    private static AccountSession instance;

    public static synchronized AccountSession getInstance() {
        if (instance == null) {
            instance = new AccountSession();
        }
        return instance;
    }

    /** Keeps the card and the wallet that a push provisioning was started for. */
    public void saveProvisioningData(Context context, String cardId, String walletId) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_CARD_ID, cardId)
                .putString(KEY_WALLET_ID, walletId)
                .apply();
    }
}
