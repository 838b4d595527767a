package com.banking.bankinglibrary.adapters;

import android.content.DialogInterface;

import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment;

/**
 * Dialog click listener that either dismisses the dialog or forwards the
 * click to {@link PulsateDebugBeaconLogListFragment}, depending on its mode.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    /**
     * Constructor.
     * 
     * @param myMode
     *            The mode.
     */
    public DialogClickListener(final int myMode) {
        mode = myMode;
    }

    @Override
    public void onClick(final DialogInterface dlg, final int which) {
        // Mode 0 only dismisses the dialog. Any other mode passes the dialog and the pressed
        // button to PulsateDebugBeaconLogListFragment.dismissDialog.
        if (mode == 0) {
            dlg.dismiss();
        } else {
            PulsateDebugBeaconLogListFragment.dismissDialog(dlg, which);
        }
    }
}
