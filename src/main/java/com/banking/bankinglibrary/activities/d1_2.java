package com.banking.bankinglibrary.activities;

import android.view.View;

import com.beltera.mcs.views.scancard.ScanCardController;

/**
 * Shared click listener of the card scan; the kind picks the target's handler.
 */
public final class d1_2 implements View.OnClickListener {

    private final Object target;
    private final int kind;

    public d1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                ScanCardController.onLaterButton((ScanCardController) target, view);
                break;
        }
    }
}
