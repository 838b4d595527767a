/*
 * A dialog button listener that, for any button, asks the given BaseBankingFragment to dismiss its
 * current dialog through dismissDialog.
 */
package com.banking.bankinglibrary.controller;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final BaseBankingFragment activity;

    public DialogDismissListener(BaseBankingFragment context) {
        this.activity = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog();
    }

}
