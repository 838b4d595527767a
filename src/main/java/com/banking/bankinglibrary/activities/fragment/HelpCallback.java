package com.banking.bankinglibrary.activities.fragment;

/**
 * The front-of-check help (HelpDialogFragment) was closed: the capture screen shows the ghost
 * outline of the camera mode again, which InfoClickListener hid while the help was open.
 */
public class HelpCallback implements Runnable {

    public final InfoClickListener infoClickListener;
    public final int cameraMode;

    public HelpCallback(InfoClickListener infoClickListener, int cameraMode) {
        this.infoClickListener = infoClickListener;
        this.cameraMode = cameraMode;
    }

    @Override
    public void run() {
        CameraFragment fragment = infoClickListener.cameraFragment;
        fragment.updateGhostImage(fragment.checkSide, cameraMode);
    }
}
