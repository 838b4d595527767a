package com.beltera.mcs.views.transaction;

import android.content.Context;

/** Numbers that the transaction screens keep in the app's preferences, such as how many days back to list. */
public final class TransactionPreferences {

    private TransactionPreferences() {
    }

    /** The number stored under the key in the named preferences file, 0 when there is none. */
    public static int getInt(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, 0);
    }
}
