package com.beltera.mcs.views.scancard;

import android.view.View;


/**
 * Shared click listener of the card scan; the kind picks the target's handler.
 */
public final class ScanCardLaterClickListener implements View.OnClickListener {

    private final Object target;
    private final int kind;

    public ScanCardLaterClickListener(Object target, int kind) {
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
