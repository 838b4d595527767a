/*
 * Dialog button handler for fingerprint settings that opens the system Settings screen through the
 * fragment with request code 0, then dismisses the dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class OpenSettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment fragment;

    public OpenSettingsDialogClickListener(FingerPrintSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                                 final int which) {
        final Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Started for a result, so the outcome comes back to the fragment under request code 0.
        fragment.startActivityForResult(intent, 0);
        dialog.dismiss();
    }
}
