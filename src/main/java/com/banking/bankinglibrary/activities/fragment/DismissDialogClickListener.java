/*
 * Dialog button handler that closes the dialog passed to onClick and ignores the which argument.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog,
                                 final int which) {
        dialog.dismiss();
    }
}
