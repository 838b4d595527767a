/*
 * Handles a dialog button that only closes the BillPayConfirmationFragment dialog; unlike
 * BillPayCancelConfirmListener, it sends no cancel request.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class BillPayCancelDialogListener implements DialogInterface.OnClickListener {
    public final BillPayConfirmationFragment fragment;

    public BillPayCancelDialogListener(BillPayConfirmationFragment billPayConfirmationFragment) {
        this.fragment = billPayConfirmationFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.dismissDialog();
    }
}
