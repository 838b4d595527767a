package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the login screen that the session changed, so it resets its login state.
 */
class LoginObserver extends BroadcastReceiver {

    private final LoginActivity loginActivity;

    public LoginObserver(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LoginActivity.handleSessionEvent(loginActivity);
    }
}
