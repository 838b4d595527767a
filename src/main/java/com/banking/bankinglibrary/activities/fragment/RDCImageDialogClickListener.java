package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;

/**
 * Dialog button listener of the RDC capture screen: restarts the capture of
 * the back image when the container asks for it, else of the front image.
 */
public final class RDCImageDialogClickListener implements DialogInterface.OnClickListener {

    public final RDCCaptureFragment fragment;

    public RDCImageDialogClickListener(RDCCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RDCCaptureFragment f = fragment;
        f.dismissDialog();
        RDCImageProcessDataContainer container = RDCCaptureFragment.getImageProcessContainer();
        // A null container falls back to capturing the front image.
        if (container != null && container.shouldShowBackImage()) {
            // Code 1002 goes with the back options and result, and 1001 with the front ones. Keep
            // each set matched.
            f.startImageCapture(1002, f.backImageOptions, RDCCaptureFragment.backImageResult);
        } else {
            f.startImageCapture(1001, f.frontImageOptions, RDCCaptureFragment.frontImageResult);
        }
    }
}
