/*
 * Routes a click to one of two static handlers on the given CardDetailActivity. The integer fixed
 * at construction picks which handler runs.
 */
package com.beltera.mcs.views;

import android.view.View;

public final class CardDetailClickListener implements View.OnClickListener {
    public final int clickType;
    public final CardDetailActivity activity;

    public CardDetailClickListener(CardDetailActivity cardDetailActivity, int clickType) {
        this.clickType = clickType;
        this.activity = cardDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 selects the primary handler. Any other value, including negative ones, falls
        // through to the secondary handler.
        switch (this.clickType) {
            case 0:
                CardDetailActivity.onPrimaryActionClick(this.activity, view);
                return;
            default:
                CardDetailActivity.onSecondaryActionClick(this.activity, view);
                return;
        }
    }
}
