/*
 * Confirms switching a card on or off. A positive answer stores "1" or "0" on the card, updates it
 * in the fragment, and sends the status change. A negative answer undoes the switch and sets the
 * accessibility description back to match.
 */
package com.beltera.mcs.views.fragment;

import android.widget.CompoundButton;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotCard;

class CardStateToggle extends DialogCallback
{
	final CompoundButton toggleButton;
	final OndotCard card;
	final boolean isChecked;
	final CardDetailFragment outerFragment;

	public CardStateToggle(CardDetailFragment outer, CompoundButton toggleButton, boolean isChecked, OndotCard card)
	{
		outerFragment = outer;
		this.toggleButton = toggleButton;
		this.isChecked = isChecked;
		this.card = card;
	}


	@Override
	public void onPositiveClick()
	{
		card.setIsCardOn(isChecked ? "1" : "0");
		outerFragment.updateCard(this.card);
		outerFragment.changeCardStatus(card, isChecked, StringLookup.lookup(-42 - -28
                , "=52"));
	}

	@Override
	public void onNegativeClick()
	{

		// The flag is set before setChecked, because setChecked can fire the button's change
		// listener.
		outerFragment.setIgnoreNextToggle(true);

		toggleButton.setChecked(!isChecked);

		// When isChecked is false, the user tried to turn the card off, so the revert leaves the
		// switch checked and both views get the checked description.
		if (!isChecked) {
			toggleButton.setContentDescription(outerFragment.getString(R.string.toggle_button_checked));
            outerFragment.getCardStatusView().setContentDescription(outerFragment.getString(R.string.toggle_button_checked));
		} else {
            toggleButton.setContentDescription(outerFragment.getString(R.string.toggle_button_unchecked));
            outerFragment.getCardStatusView().setContentDescription(outerFragment.getString(R.string.toggle_button_unchecked));
		}
	}
}
