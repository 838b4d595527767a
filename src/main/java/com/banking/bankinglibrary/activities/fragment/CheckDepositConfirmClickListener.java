/*
 * Click handler for the check deposit confirmation screen that passes every click to the
 * fragment's onConfirmClicked without reading the clicked view.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class CheckDepositConfirmClickListener implements View.OnClickListener {
    public final CheckDepositConfirmationFragment fragment;

    public CheckDepositConfirmClickListener(CheckDepositConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int unused = CheckDepositConfirmationFragment.DEFAULT_STATE;
        fragment.onConfirmClicked();
    }
}
