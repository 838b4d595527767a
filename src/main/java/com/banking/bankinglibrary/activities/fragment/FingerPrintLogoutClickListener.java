/*
 * Handles the logout button of the fingerprint settings dialog. It turns the fingerprint switch
 * off, dismisses the dialog, starts LoginActivity and then calls the fragment's finish.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;

/**
 * Unchecks the fingerprint switch, closes the dialog and returns to the login screen.
 */
public final class FingerPrintLogoutClickListener implements DialogInterface.OnClickListener {

    public final FingerPrintSettingsFragment fragment;

    public FingerPrintLogoutClickListener(FingerPrintSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FingerPrintSettingsFragment f = fragment;

        f.fingerPrintSwitch.setChecked(false);
        dialog.dismiss();
        // The intent is built from the fragment's appContext, not from the dialog.
        Intent intent = new Intent(f.appContext, LoginActivity.class);
        f.startActivity(intent);
        f.finish();
    }
}
