/*
 * Calls MCWQRSetupActivityBase.inject() when the activity's context becomes available; the Context
 * argument is not read, and inject() stops a second injection.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MCWQRSetupContextListener implements OnContextAvailableListener {
    public final MCWQRSetupActivityBase activity;

    public MCWQRSetupContextListener(MCWQRSetupActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
