/*
 * Dialog button handler that dismisses the dialog it was invoked on, whichever button was pressed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class CloseDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog,
                                 final int which) {
        dialog.dismiss();
    }
}
