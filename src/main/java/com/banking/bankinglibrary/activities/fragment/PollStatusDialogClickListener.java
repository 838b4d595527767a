/*
 * Passes any button press on the poll-status dialog to the fragment's handleDialogClick, ignoring
 * which button was pressed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class PollStatusDialogClickListener implements DialogInterface.OnClickListener {
    public final MFAPollStatusFragment fragment;

    public PollStatusDialogClickListener(MFAPollStatusFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.handleDialogClick();
    }
}
