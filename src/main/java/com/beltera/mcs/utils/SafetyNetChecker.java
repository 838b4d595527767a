/*
 * Asks the SafetyNet client, asynchronously, whether Verify Apps is enabled, and passes the answer
 * together with the unchanged fullScreen flag to DualBooleanCallback.onBothChanged.
 * checkVerifyApps returns at once, and the callback runs later from the task's completion
 * listener.
 */
package com.beltera.mcs.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.interfaces.DualBooleanCallback;

public interface SafetyNetChecker {
    @SuppressLint("NewApi")
    static void checkVerifyApps(Context context, DualBooleanCallback callback, boolean fullScreen) {
        try {
            SafetyNet.getClient(context).isVerifyAppsEnabled()
                    .addOnCompleteListener(task -> handleVerifyResult(callback, fullScreen, task));
        } catch (DeviceSettings$ArrayOutOfBoundsException ignored) { }
    }

    private static void handleVerifyResult(
            DualBooleanCallback callback, boolean fullScreen,
            Task<SafetyNetApi.VerifyAppsUserResponse> task) {
        try {
            // A failed task and a null result are both reported as false, so each completed task
            // leads to one onBothChanged call.
            if (task.isSuccessful()) {
                SafetyNetApi.VerifyAppsUserResponse result = task.getResult();
                if (result != null) {
                    callback.onBothChanged(result.isVerifyAppsEnabled(), fullScreen);
                } else {
                    callback.onBothChanged(false, fullScreen);
                }
            } else {
                callback.onBothChanged(false, fullScreen);
            }
        } catch (DeviceSettings$ArrayOutOfBoundsException ignored) { }
    }
}
