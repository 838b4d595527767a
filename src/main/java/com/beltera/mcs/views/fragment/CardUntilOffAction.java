/*
 * Carries out a card on/off switch: onStart stores "1" or "0" on the card, updates it through the
 * fragment and reports the change with the app_cards_optionUntilITurnOff_text string; onPause
 * undoes the switch and flags the fragment to refresh on resume.
 */
package com.beltera.mcs.views.fragment;

import android.widget.CompoundButton;

import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotCard;

class CardUntilOffAction extends SimpleListenerAdapter {

    final CardDetailFragment fragment;
    final CompoundButton button;
    final boolean enabled;
    final OndotCard card;

    public CardUntilOffAction(CardDetailFragment fragment, CompoundButton button, boolean enabled, OndotCard card) {
        super();
        this.fragment = fragment;
        this.button = button;
        this.enabled = enabled;
        this.card = card;
    }

    @Override
    public void onStart() {
        card.setIsCardOn(enabled ? "1" : "0");
        CardDetailFragment.updateCard(fragment, card);
            fragment.onCardStatusChanged(card,
                enabled,
                fragment.getString(R.string.app_cards_optionUntilITurnOff_text));
    }

    @Override
    public void onPause() {
        CardDetailFragment.setRefreshOnResume(fragment, true);
        // Checking !enabled restores the state before the press, so a switch pressed to on returns
        // to off.
        button.setChecked(!enabled);
    }

}
