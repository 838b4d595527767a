package com.beltera.mcs.views;

import com.beltera.mcs.model.OndotCard;

/**
 * Click listener for CardDetailActivity that passes the bound card and the
 * clicked view to onCardPrimary (mode 0) or onCardSecondary (other modes).
 */
public final class CardActionClickListener implements android.view.View.OnClickListener {

    public final com.beltera.mcs.views.CardDetailActivity activity;
    /**
     * Fixed at construction, so every click reports this card, not one looked up at click time.
     */
    public final OndotCard card;
    public final int mode;

    /**
     * Activity is typed, so neither branch casts.
     */
    public CardActionClickListener(com.beltera.mcs.views.CardDetailActivity activity, OndotCard card, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (mode) {
            case 0:
                com.beltera.mcs.views.CardDetailActivity.onCardPrimary(activity, card, view);
                break;
            default:
                com.beltera.mcs.views.CardDetailActivity.onCardSecondary(activity, card, view);
                break;
        }
    }
}
