package com.banking.bankinglibrary.activities.fragment;

/**
 * The endorsement instructions of the back of the check (ConfirmDialogFragment) were confirmed:
 * the capture screen shows the ghost outline of the camera mode again, as after the front's help.
 */
public final class ConfirmCallback extends HelpCallback {

    public ConfirmCallback(InfoClickListener infoClickListener, int cameraMode) {
        super(infoClickListener, cameraMode);
    }
}
