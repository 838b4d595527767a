package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * A saved phone number of the contact, tapped on the shared-secret screen: its digits go into the
 * phone field and are submitted as the second factor, as if typed in.
 */
public final class PhoneTokenClickListener implements View.OnClickListener {
    public final P2PSharedSecretFragment fragment;

    public PhoneTokenClickListener(P2PSharedSecretFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof TextView) || fragment.phoneNumberInput == null) {
            return;
        }
        // The row shows the formatted number; the field and the service take the digits.
        String digits = ((TextView) v).getText().toString().replaceAll("\\D", "");
        fragment.phoneNumberInput.setText(digits);
        fragment.submitPhoneNumber();
    }
}
