/*
 * Calls MfaPollStatusBaseActivity.inject once the activity's context becomes available; the base
 * activity's pollStarted flag stops a second callback from injecting again.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Context listener used by {@link MfaPollStatusBaseActivity}
 */
public final class MfaPollStatusContextListener implements OnContextAvailableListener {
    public final MfaPollStatusBaseActivity activity;

    public MfaPollStatusContextListener(MfaPollStatusBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The Context argument is unused.
        activity.inject();
    }
}
