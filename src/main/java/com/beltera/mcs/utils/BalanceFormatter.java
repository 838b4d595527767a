package com.beltera.mcs.utils;

import android.content.Context;
import android.database.Cursor;

/**
 * The display text of an account's balance from its attribute cursor (the balance's currency code,
 * then its amount): the amount with the currency's symbol, or an empty text when the account has
 * no balance. The cursor is closed.
 */
public final class BalanceFormatter {

    private BalanceFormatter() {
    }

    public static String format(Context context, Cursor cursor, String groupId) {
        if (cursor == null) {
            return "";
        }
        try {
            if (!cursor.moveToFirst() || cursor.getColumnCount() < 2) {
                return "";
            }
            String currency = cursor.getString(0);
            String amount = cursor.getString(1);
            if (amount == null || amount.trim().isEmpty()) {
                return "";
            }
            try {
                return OnDotAppUtils.formatAmount(context, Double.parseDouble(amount.trim()), currency);
            } catch (NumberFormatException e) {
                return amount;
            }
        } finally {
            cursor.close();
        }
    }
}
