package com.beltera.mcs.dcs.cardissuance.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;

/**
 * What the card issuance requests identify themselves with, as the app keeps it: this installation's
 * id, the card issuance id and token, and the issuer, card program and product that the app issues.
 */
public final class DcsPreference {

    private static final String PREFS = "card_issuance";

    private DcsPreference() {
    }

    private static String read(Context context, String key) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    public static String getUuid(Context context) {
        return DcsManager.getInstance().getIdentifier(context);
    }

    public static String getId(Context context) {
        return read(context, "dcs_id");
    }

    public static String getToken(Context context) {
        return read(context, "dcs_token");
    }

    public static String getIssuerId(Context context) {
        return read(context, "issuer_id");
    }

    public static String getCardProgramId(Context context) {
        return read(context, "card_program_id");
    }

    public static String getProductId(Context context) {
        return read(context, "product_id");
    }
}
