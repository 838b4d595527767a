package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * The cancel button of the dialog that asks whether to leave the pay-people enrolment: the user
 * stays on the enrolment page.
 */
public final class CancelDismissListener implements DialogInterface.OnClickListener {

    public final P2PRegistrationFragment fragment;

    public CancelDismissListener(P2PRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismissDialog();
    }
}
