package com.banking.bankinglibrary.components;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Focuses the check capture camera, then takes the picture. A focus that fails is tried again
 * after the same delay, up to three times; then the picture is taken anyway.
 */
public final class FocusRunnable implements Runnable {

    static final int MAX_FOCUS_ATTEMPTS = 3;

    public final CameraPreview preview;
    public final long delay;

    public FocusRunnable(CameraPreview preview, long delay) {
        this.preview = preview;
        this.delay = delay;
    }

    @Override
    public void run() {
        final Camera camera = preview.camera;
        if (camera == null || preview.isTakingPicture) {
            preview.isFocusing = false;
            return;
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera focused) {
                if (preview.camera == null) {
                    preview.isFocusing = false;
                    return;
                }
                if (success || preview.focusAttempts >= MAX_FOCUS_ATTEMPTS) {
                    preview.isFocusing = false;
                    preview.isTakingPicture = true;
                    preview.camera.takePicture(null, null, preview.pictureCallback);
                } else {
                    preview.focusAttempts++;
                    new Handler().postDelayed(FocusRunnable.this, delay);
                }
            }
        });
    }
}
