package com.banking.bankinglibrary.activities.fragment;

/**
 * The endorsement instructions of the back of the check (ConfirmDialogFragment) were confirmed:
 * the capture screen shows the ghost outline of the camera mode again, which InfoClickListener
 * hid while the instructions were open.
 */
public final class ConfirmCallback implements Runnable {

    public final InfoClickListener infoClickListener;
    public final int cameraMode;

    public ConfirmCallback(InfoClickListener infoClickListener, int cameraMode) {
        this.infoClickListener = infoClickListener;
        this.cameraMode = cameraMode;
    }

    @Override
    public void run() {
        CameraFragment fragment = infoClickListener.cameraFragment;
        fragment.updateGhostImage(fragment.checkSide, cameraMode);
    }
}
