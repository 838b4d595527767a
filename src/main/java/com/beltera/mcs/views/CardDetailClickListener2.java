/*
 * Binds a CardDetailActivity and a mode so that a click is routed to one of two of its static
 * click handlers.
 */
package com.beltera.mcs.views;

/**
 * Click listener for CardDetailActivity; mode picks which of its two
 * click handlers receives the view.
 */
public final class CardDetailClickListener2 implements android.view.View.OnClickListener {

    public final com.beltera.mcs.views.CardDetailActivity activity;
    public final int mode;

    public CardDetailClickListener2(com.beltera.mcs.views.CardDetailActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Mode 0 goes to onCardAction, and every other value, including negatives, goes to
        // onCardSecondaryClick. No cast is needed because the field already has the activity's
        // type.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.CardDetailActivity.onCardAction(activity, view);
                break;
            default:
                com.beltera.mcs.views.CardDetailActivity.onCardSecondaryClick(activity, view);
                break;
        }
    }
}
