/*
 * Calls PostLoginConditionsBaseActivity.inject when the activity's context becomes available; the
 * base activity's conditionsStarted flag makes any later callback do nothing.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Context Listener used by {@link PostLoginConditionsBaseActivity}
 */
public final class PostLoginConditionsContextListener implements OnContextAvailableListener {
    public final PostLoginConditionsBaseActivity activity;

    public PostLoginConditionsContextListener(
            PostLoginConditionsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The Context argument is unused.
        activity.inject();
    }
}
