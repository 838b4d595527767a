package com.banking.bankinglibrary.activities;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;

/**
 * Click on the back-of-check row of the deposit form (kind 2): takes the picture of the back.
 */
public final class BackRowClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public BackRowClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            ((CheckDepositFragment) target).startCapture(1002);
        }
    }
}
