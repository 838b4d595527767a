/*
 * Logout confirmation handler. It overwrites the stored login id with an empty encrypted value,
 * calls the fragment's restartApp, opens LoginActivity from the fragment's appContext and finishes
 * the fragment's host.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import app.banking.helpers.CryptoUtils;

import com.banking.bankinglibrary.activities.LoginActivity;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final AdaptiveConversionFragment fragment;

    public LogoutDialogListener(AdaptiveConversionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        int i = AdaptiveConversionFragment.DEFAULT_STATE;
        AdaptiveConversionFragment aFragment = fragment;
        // The stored login id is cleared before the restart and the new login screen.
        CryptoUtils.storeEncryptedValue(app.banking.helpers.LoginPreferenceKeys.getLoginIdKey(), "");
        aFragment.restartApp();
        Intent intent = new Intent(aFragment.appContext, LoginActivity.class);
        aFragment.startActivity(intent);
        aFragment.finish();
    }
}
