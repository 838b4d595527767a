/*
 * Calls AppLinkActivityBase.inject() when the activity's context becomes available; the Context
 * argument is not read, and inject() itself stops a second injection.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AppLinkContextListener implements OnContextAvailableListener {
    public final AppLinkActivityBase activity;

    public AppLinkContextListener(AppLinkActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
