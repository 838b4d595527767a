/*
 * Dialog button handler for fingerprint settings that asks the fragment to update its switch state
 * and then dismisses the dialog, whichever button was pressed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class FingerPrintResetClickListener implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment fragment;

    public FingerPrintResetClickListener(FingerPrintSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                                 final int which) {
        int unused = FingerPrintSettingsFragment.ZERO_CODE;
        fragment.updateSwitchState();
        dialog.dismiss();
    }
}
