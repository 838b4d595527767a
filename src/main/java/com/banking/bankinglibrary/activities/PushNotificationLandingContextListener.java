package com.banking.bankinglibrary.activities;

import android.content.Context;

import contextaware.ContextAvailableListener;

/**
 * Context Listener used by {@link PushNotificationLandingBaseActivity}
 */
public final class PushNotificationLandingContextListener implements ContextAvailableListener {
    public final PushNotificationLandingBaseActivity activity;

    public PushNotificationLandingContextListener(PushNotificationLandingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Calls inject on every context callback, with no guard of its own.
        activity.inject();
    }
}
