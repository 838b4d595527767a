/*
 * Routes the user on from AppLinkActivity whenever any network event arrives. The message content
 * is ignored, and the activity's router is passed to AccountNavigation.route with a null third
 * argument.
 */
package com.banking.bankinglibrary.activities;

import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;

import app.banking.helpers.AccountNavigation;

/**
 * Network Event Listener used by {@link AppLinkActivity}
 */
public final class AppLinkNetworkListener
implements NetworkEventListener {
    public final AppLinkActivity activity;

    public AppLinkNetworkListener(AppLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkEvent(final Message msg) {
        AccountNavigation.route(activity.router, activity, null);
    }
}
