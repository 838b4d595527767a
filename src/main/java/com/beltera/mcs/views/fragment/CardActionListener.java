/*
 * Routes a view click to one of two static CardDetailFragment handlers, chosen by the kind code
 * fixed at construction, with the stored fragment and card.
 */
package com.beltera.mcs.views.fragment;

import android.view.View;

import com.beltera.mcs.model.OndotCard;

public final class CardActionListener implements View.OnClickListener {

    public final int kind;
    public final CardDetailFragment fragment;
    public final OndotCard card;

    public CardActionListener(CardDetailFragment fragment, OndotCard card, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                CardDetailFragment.onCardDetailsClicked(fragment, card, view);
                break;
            // Any kind other than 0, such as 1, reaches the option handler.
            default:
                CardDetailFragment.onCardOptionClicked(fragment, card, view);
        }

    }

}
