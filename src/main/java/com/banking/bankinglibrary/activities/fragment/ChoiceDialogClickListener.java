/*
 * Dialog button handler for the transfer amount screen whose behavior is picked by an integer at
 * construction. Action 0 only dismisses the fragment's dialog. Any other action dismisses it and
 * then clears the fragment's delete target.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final TransferAmountFragment fragment;

    public ChoiceDialogClickListener(TransferAmountFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        final int action = this.action;
        final TransferAmountFragment fragment = this.fragment;
        switch (action) {
            case 0:
                boolean unused = TransferAmountFragment.refreshPending;
                fragment.dismissDialog();
                break;
            default:
                boolean unused2 = TransferAmountFragment.refreshPending;
                fragment.dismissDialog();
                // Runs after dismissDialog, so the delete target is cleared only once the dismiss
                // call has returned.
                fragment.clearDeleteTarget();
                break;

        }
    }
}
