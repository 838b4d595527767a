/*
 * On any button of the fingerprint settings dialog, resyncs the switch with updateSwitchState and
 * then dismisses the dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class FingerPrintDialogClickListener implements DialogInterface.OnClickListener
{
    public final FingerPrintSettingsFragment fragment;

    public FingerPrintDialogClickListener(FingerPrintSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        fragment.updateSwitchState();
        dialog.dismiss();
    }
}
