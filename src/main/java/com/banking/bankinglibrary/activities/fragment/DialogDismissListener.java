/*
 * Closes the dialog it was built with and clears P2PSharedSecretFragment's static dialogShown
 * flag, so that flag reads false again afterwards.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Close button for the P2PSharedSecretFragment dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        P2PSharedSecretFragment.dialogShown = false;
    }
}
