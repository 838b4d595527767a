/*
 * Dialog button listener that dismisses the dialog and does nothing else.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class DialogNoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
