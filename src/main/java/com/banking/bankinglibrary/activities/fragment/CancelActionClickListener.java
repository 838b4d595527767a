/*
 * Dialog button handler for the transfer amount screen that only dismisses the fragment's dialog.
 * It ignores the dialog passed in and which button was pressed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class CancelActionClickListener implements DialogInterface.OnClickListener {
    public final TransferAmountFragment fragment;

    public CancelActionClickListener(TransferAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        TransferAmountFragment fragment = this.fragment;
        boolean unused = TransferAmountFragment.refreshPending;
        fragment.dismissDialog();
    }
}
