package com.banking.bankinglibrary.activities;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;

/**
 * Click on the front-of-check row of the deposit form (kind 2): takes the picture of the front.
 */
public final class FrontRowClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public FrontRowClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            ((CheckDepositFragment) target).startCapture(1001);
        }
    }
}
