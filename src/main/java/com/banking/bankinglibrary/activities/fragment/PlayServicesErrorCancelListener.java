package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * The cancel of the Play services error dialog of the mobile cash screen: the dialog closes and
 * the screen stays as it is, without a scanner.
 */
public final class PlayServicesErrorCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
