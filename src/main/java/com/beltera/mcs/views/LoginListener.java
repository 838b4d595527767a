package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the login screen's dialog when the app asks the screens to close their dialogs.
 */
class LoginListener extends BroadcastReceiver {

    private final LoginActivity loginActivity;

    public LoginListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        loginActivity.dismissDialog();
    }
}
