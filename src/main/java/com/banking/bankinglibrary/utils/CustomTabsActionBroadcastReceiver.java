package com.banking.bankinglibrary.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.services.LogoutService;

/**
 * Receives the menu actions of the Custom Tabs that show the SSO pages. Action source 1 is the
 * tab's logout item: the session is logged out and the login screen opens in place of the app's
 * screens.
 */
public class CustomTabsActionBroadcastReceiver extends BroadcastReceiver {

    public static final String KEY_ACTION_SOURCE = "com.banking.utils.ACTION_SOURCE";
    public static final int ACTION_LOGOUT = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra(KEY_ACTION_SOURCE, -1) == ACTION_LOGOUT) {
            context.startService(new Intent(context, LogoutService.class));
            Intent login = new Intent(context, LoginActivity.class);
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(login);
        }
    }
}
