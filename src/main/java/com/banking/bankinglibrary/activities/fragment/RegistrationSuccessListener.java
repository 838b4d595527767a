package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * The OK button of the pay-people enrolment's success dialog: the user goes on to pay people.
 */
public final class RegistrationSuccessListener implements DialogInterface.OnClickListener {

    public final P2PRegistrationFragment fragment;

    public RegistrationSuccessListener(P2PRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.doSuccessWorkflow();
    }
}
