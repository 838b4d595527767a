/*
 * Calls inject on the held PushNotificationLandingBaseActivity when its context becomes available.
 * The listener keeps a final reference to that activity and ignores the Context it receives.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Context Listener used by {@link PushNotificationLandingBaseActivity}
 */
public final class PushNotificationLandingContextListener implements OnContextAvailableListener {
    public final PushNotificationLandingBaseActivity activity;

    public PushNotificationLandingContextListener(PushNotificationLandingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
