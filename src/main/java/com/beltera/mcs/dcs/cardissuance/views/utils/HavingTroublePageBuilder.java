package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.content.Context;

import com.beltera.mcs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the items of the "having trouble" page of the identity verification: what the user can
 * do when the verification code doesn't arrive, each with the link (its action) that it offers.
 */
public final class HavingTroublePageBuilder {

    /** What an item's link does: nothing, go back to ask for a new code, or call for help. */
    public enum ACTION_TYPE {
        NONE,
        BACK,
        HELP
    }

    static final String KEY_TEXT = "text";
    static final String KEY_ACTION = "action";
    static final String KEY_TOKEN = "token";

    private HavingTroublePageBuilder() {
    }

    private static Map<String, String> item(String text, ACTION_TYPE action, String token) {
        Map<String, String> item = new HashMap<>();
        item.put(KEY_TEXT, text);
        item.put(KEY_ACTION, String.valueOf(action));
        if (token != null) {
            item.put(KEY_TOKEN, token);
        }
        return item;
    }

    /** The items when the code was sent by text message: ask for a new code, or call the number. */
    public static List<Map<String, String>> buildPages(Context context, String contactNumber) {
        List<Map<String, String>> items = new ArrayList<>();
        items.add(item(context.getString(R.string.dcs_having_trouble_text), ACTION_TYPE.BACK, null));
        items.add(item(context.getString(R.string.call_us) + " " + contactNumber, ACTION_TYPE.HELP, contactNumber));
        return items;
    }

    /** The items when the code was sent another way: only calling the number helps. */
    public static List<Map<String, String>> buildAlternatePages(Context context, String contactNumber) {
        List<Map<String, String>> items = new ArrayList<>();
        items.add(item(context.getString(R.string.call_us) + " " + contactNumber, ACTION_TYPE.HELP, contactNumber));
        return items;
    }
}
