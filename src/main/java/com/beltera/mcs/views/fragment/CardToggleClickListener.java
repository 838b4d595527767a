/*
 * Confirms a card toggle change from a dialog. When clicked, it hands the fragment, dialog,
 * toggle, requested checked state and card captured at construction to
 * CardDetailFragment.onToggleConfirmClick, together with the clicked view.
 */
package com.beltera.mcs.views.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.widgets.CustomDialog;

public final class CardToggleClickListener implements View.OnClickListener {
    public final OndotCard card;
    /**
     * Holds the requested state as it was when the listener was built. It is not read from the
     * toggle at click time, so a new listener is needed for each confirmation.
     */
    public final boolean checked;
    public final CardDetailFragment fragment;
    public final CompoundButton toggle;
    public final CustomDialog widget;

    public CardToggleClickListener(CardDetailFragment cardDetailFragment, CustomDialog customDialog, CompoundButton compoundButton, boolean checked, OndotCard ondotCard) {
        this.fragment = cardDetailFragment;
        this.widget = customDialog;
        this.toggle = compoundButton;
        this.checked = checked;
        this.card = ondotCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // All of the decision is left to the fragment. This class keeps no state of its own
        // between clicks.
        CardDetailFragment.onToggleConfirmClick(this.fragment, this.widget, this.toggle, this.checked, this.card, view);
    }
}
