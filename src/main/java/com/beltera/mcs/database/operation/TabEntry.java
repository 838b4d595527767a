package com.beltera.mcs.database.operation;

import android.content.Context;
import android.text.TextUtils;

/**
 * The merchant mapping of a transaction that is being stored: the name under which its mapped
 * merchant is kept, and whether another of its values names the same merchant.
 */
public final class TabEntry {

    private TabEntry() {
    }

    /** The mapped merchant of the transaction, or the fallback name when it has none. */
    public static String resolve(Context context, String mappedTransaction, String fallback) {
        return TextUtils.isEmpty(mappedTransaction) ? fallback : mappedTransaction;
    }

    /** Whether the value names the resolved merchant (case ignored); false for a missing value. */
    public static boolean matches(String resolved, Object value) {
        return resolved != null && value != null && resolved.equalsIgnoreCase(value.toString());
    }
}
