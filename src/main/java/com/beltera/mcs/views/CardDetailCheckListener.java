/*
 * Forwards a compound button's checked-change event to a static card-switch handler on either the
 * card detail activity or its fragment, along with the stored target, the button, the new checked
 * state and the card captured at construction.
 */
package com.beltera.mcs.views;

import android.widget.CompoundButton;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.fragment.CardDetailFragment;

public final class CardDetailCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    public final OndotCard card;

    /**
     * The target is cast only when the event fires, so it must be a CardDetailActivity when i is 0
     * and a CardDetailFragment otherwise, or a ClassCastException follows.
     */
    public CardDetailCheckListener(Object activity, OndotCard containerCard, int i) {
        this.kind = i;
        this.target = activity;
        this.card = containerCard;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // kind 0 dispatches to the activity, anything else to the fragment
        switch (this.kind) {
            case 0:
                CardDetailActivity.onCardSwitchChanged((CardDetailActivity) this.target, compoundButton, z, this.card);
                return;
            default:
                CardDetailFragment.onCardSwitchChanged((CardDetailFragment) this.target, compoundButton, z, this.card);
                return;
        }
    }
}
