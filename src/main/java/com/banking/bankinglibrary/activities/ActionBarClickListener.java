package com.banking.bankinglibrary.activities;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;

/**
 * The "use the amount I entered" button of the amount-mismatch dialog of check deposit (kind 2):
 * closes the dialog and sends the front of the check again with the entered amount.
 */
public final class ActionBarClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ActionBarClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            CheckDepositFragment fragment = (CheckDepositFragment) target;
            fragment.dismissDialog();
            fragment.submitCheckRequest(fragment.getAmountText());
        }
    }
}
