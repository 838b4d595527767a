/*
 * Calls MFAAddChannelActivityBase.inject() when the activity's context becomes available; the
 * Context argument is not read, and inject() stops a second injection.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MFAAddChannelContextListener implements OnContextAvailableListener {
    public final MFAAddChannelActivityBase activity;

    public MFAAddChannelContextListener(MFAAddChannelActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
