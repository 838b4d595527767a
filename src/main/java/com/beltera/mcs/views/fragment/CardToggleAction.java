package com.beltera.mcs.views.fragment;

import android.widget.CompoundButton;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotCard;

/**
 * Action when the toggle switch for a card is pressed. These are used to turn cards on and off.
 */
class CardToggleAction extends SimpleListenerAdapter {

    final CardDetailFragment fragment;
    final CompoundButton button;
    final boolean enabled;
    final OndotCard card;

    /**
     * Constructor for the action
     * @param fragment fragment context
     * @param button button that was pressed
     * @param enabled whether the card should be turned on
     * @param card the card linked to the button
     */
    public CardToggleAction(CardDetailFragment fragment, CompoundButton button, boolean enabled, OndotCard card) {
        super();
        this.fragment = fragment;
        this.button = button;
        this.enabled = enabled;
        this.card = card;
    }

    /**
     * Applies the new on/off state to the card.
     */
    @Override
    public void onStart() {
        // The on/off state is stored as the string "1" or "0".
        card.setIsCardOn(enabled ? "1" : "0");
        // The card is passed to updateCard before the status change is reported to the fragment.
        CardDetailFragment.updateCard(fragment, card);
            fragment.onCardStatusChanged(card,
                enabled,
                XorStringDecoder.decryptString("kc`", 4));
    }

    /**
     * Reverts the toggle to its previous state and updates its content description.
     */
    @Override
    public void onPause() {
        // On pause, the switch is set back to the state before the tap, and the fragment is asked
        // to refresh when it resumes.
        CardDetailFragment.setRefreshOnResume(fragment, true);
        button.setChecked(!enabled);

        // After the revert the switch is checked exactly when enabled is false, so the description
        // matches the reverted state.
        if (!enabled)
        {
            button.setContentDescription(fragment.getString(R.string.toggle_button_checked));
            // Both the pressed button and the fragment's card switch get the description, in case
            // they are different views.
            CardDetailFragment.getCardSwitch(fragment).setContentDescription(fragment.getString(R.string.toggle_button_checked));
        }
        else
        {
            button.setContentDescription(fragment.getString(R.string.toggle_button_unchecked));
            CardDetailFragment.getCardSwitch(fragment).setContentDescription(fragment.getString(R.string.toggle_button_unchecked));

        }
    }

}
