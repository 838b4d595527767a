package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/** The shared-secret submit button: sends the phone number typed in. */
public final class SubmitClickListener implements View.OnClickListener {
    public final P2PSharedSecretFragment fragment;

    public SubmitClickListener(P2PSharedSecretFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitPhoneNumber();
    }
}
