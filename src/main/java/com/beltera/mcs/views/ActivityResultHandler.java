/*
 * Dispatches an Activity Result API callback to one of two static handlers, picked by the mode
 * fixed at construction: mode 0 goes to the location-alert screen, every other mode goes to the
 * base-activity handler.
 */
package com.beltera.mcs.views;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final BaseActivity activity;
    public final int mode;

    public ActivityResultHandler(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch (this.mode) {
            case 0:
                // Mode 0 requires the stored activity to be a LocationAlertActivity, otherwise
                // this cast throws ClassCastException.
                LocationAlertActivity.dispatchActivityResult((LocationAlertActivity) this.activity, (ActivityResult) result);
                return;
            default:
                BaseActivity.handleActivityResult(this.activity, (ActivityResult) result);
                return;
        }
    }
}
