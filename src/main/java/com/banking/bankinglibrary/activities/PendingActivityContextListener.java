/*
 * Calls inject() on the held MfaConfirmIdBaseActivity when that activity's context becomes
 * available; the callback takes nothing from its Context argument.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PendingActivityContextListener implements OnContextAvailableListener {

    public final MfaConfirmIdBaseActivity activity;

    public PendingActivityContextListener(MfaConfirmIdBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
