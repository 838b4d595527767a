package com.beltera.mcs.push.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's open screens that a transaction alert arrived (a broadcast limited to this app),
 * so they can refresh what they show.
 */
public final class BroadcastHelper {

    public static final String ACTION_TRANSACTION_ALERT = "com.beltera.mcs.action.TRANSACTION_ALERT";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";

    private BroadcastHelper() {
    }

    public static void sendBroadcast(Context context, String title, int notificationId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_TRANSACTION_ALERT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        context.sendBroadcast(intent);
    }
}
