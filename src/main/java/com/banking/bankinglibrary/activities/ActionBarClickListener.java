package com.banking.bankinglibrary.activities;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;
import com.banking.bankinglibrary.activities.fragment.LoginFragment;

/**
 * The "use the amount I entered" button of the amount-mismatch dialog of check deposit (kind 2):
 * closes the dialog and sends the front of the check again with the entered amount; the Log In
 * button of the login form (kind 3).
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
        } else if (kind == 3) {
            // The Log In button of the login form signs in as Enter in its password field does.
            if (!LoginFragment.loginInProgress) {
                ((LoginFragment) target).backupTempCredentials();
            }
        }
    }
}
