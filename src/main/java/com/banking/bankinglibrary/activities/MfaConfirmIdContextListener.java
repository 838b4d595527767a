package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Context listener used by {@link MfaConfirmIdBaseActivity}
 */
public final class MfaConfirmIdContextListener implements OnContextAvailableListener {
    public final MfaConfirmIdBaseActivity activity;

    public MfaConfirmIdContextListener(MfaConfirmIdBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The activity's confirmStarted flag limits injection to once.
        activity.inject();
    }
}
