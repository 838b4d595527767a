package com.banking.bankinglibrary.activities;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment;

/**
 * Click handler of a screen's dialog, chosen by type. Type 3: the button of the transfer screen's
 * remove-recipient dialog that keeps the recipient; the dialog closes and the row is let go.
 */
public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {

    private final Object target;
    private final int type;

    public ActivityDialogClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (type == 3) {
            TransferAmountFragment fragment = (TransferAmountFragment) target;
            fragment.dismissDialog();
            fragment.clearDeleteTarget();
        }
    }
}
