/*
 * Forwards a view click, with its stored fragment and card, to one of two static
 * CardDetailFragment handlers selected by the kind code set at construction.
 */
package com.beltera.mcs.views.fragment;

import android.view.View;

import com.beltera.mcs.model.OndotCard;

public final class CardClickListener implements View.OnClickListener {

    public final int kind;
    public final CardDetailFragment fragment;
    public final OndotCard card;

    public CardClickListener(CardDetailFragment fragment, OndotCard card, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                CardDetailFragment.onCardViewClicked(fragment, card, view);
                break;
            // Every non-zero kind, for example 2, goes to the action handler.
            default:
                CardDetailFragment.onCardActionClicked(fragment, card, view);
        }

    }

}
