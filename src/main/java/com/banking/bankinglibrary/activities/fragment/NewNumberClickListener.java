package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * The "enter a new number" row of the shared-secret screen: the row goes away and the phone field
 * and submit button show, the field taking the focus. The choice is kept over recreation.
 */
public final class NewNumberClickListener implements View.OnClickListener {
    public final P2PSharedSecretFragment fragment;
    public final View newNumberRow;

    public NewNumberClickListener(P2PSharedSecretFragment fragment, View newNumberRow) {
        this.fragment = fragment;
        this.newNumberRow = newNumberRow;
    }

    @Override
    public void onClick(View v) {
        fragment.newNumberEntered = true;
        newNumberRow.setVisibility(View.GONE);
        fragment.phoneNumberInput.setVisibility(View.VISIBLE);
        fragment.submitButton.setVisibility(View.VISIBLE);
        fragment.phoneNumberInput.requestFocus();
    }
}
