/*
 * Turns touch back on for the camera overlay, then sets its camera mode from the fragment's
 * switch: 1 when the switch is unchecked and 0 when it is checked.
 */
package com.banking.bankinglibrary.activities.fragment;

public final class CameraModeToggleRunnable implements Runnable {
            public final CameraFragment fragment;

            public CameraModeToggleRunnable(CameraFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public final void run() {
                final CameraFragment fragment = this.fragment;
                fragment.cameraOverlay.setEnableTouch();
                fragment.cameraOverlay.setCameraMode(!fragment.cameraModeSwitch.isChecked() ? 1 : 0);
            }
        }
