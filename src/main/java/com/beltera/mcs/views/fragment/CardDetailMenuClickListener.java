/*
 * Forwards a click to one of two static menu handlers on CardDetailFragment. The handler is chosen
 * by the action code fixed at construction: 0 goes to onMenuClick, and any other value goes to
 * onSecondMenuClick.
 */
package com.beltera.mcs.views.fragment;

import android.view.View;

public final class CardDetailMenuClickListener implements View.OnClickListener {
    public final int action;
    public final CardDetailFragment fragment;

    public CardDetailMenuClickListener(CardDetailFragment cardDetailFragment, int action) {
        this.action = action;
        this.fragment = cardDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        CardDetailFragment cardDetailFragment = this.fragment;
        // Only 0 is tested. Every other code, including negative ones, takes the default branch,
        // so this class can never reach a third handler.
        switch (i) {
            case 0:
                CardDetailFragment.onMenuClick(cardDetailFragment, view);
                return;
            default:
                CardDetailFragment.onSecondMenuClick(cardDetailFragment, view);
                return;
        }
    }
}
