package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * The OK button of the dialog that asks whether to leave the pay-people enrolment: the enrolment
 * screen closes.
 */
public final class CancelConfirmListener implements DialogInterface.OnClickListener {

    public final P2PRegistrationFragment fragment;

    public CancelConfirmListener(P2PRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismissDialog();
        fragment.finish();
    }
}
