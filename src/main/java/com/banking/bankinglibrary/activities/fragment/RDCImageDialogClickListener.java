package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;

/**
 * Dialog button listener of the RDC capture screen: restarts the capture of
 * the back image when the container asks for it, else of the front image.
 */
public final class RDCImageDialogClickListener implements DialogInterface.OnClickListener {

    public final CheckDepositFragment fragment;

    public RDCImageDialogClickListener(CheckDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CheckDepositFragment f = fragment;
        f.dismissDialog();
        RDCImageProcessDataContainer container = CheckDepositFragment.getImageProcessContainer();
        // A null container falls back to capturing the front image.
        if (container != null && container.shouldShowBackImage()) {
            f.startCapture(1002);
        } else {
            f.startCapture(1001);
        }
    }
}
