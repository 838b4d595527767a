/*
 * Same confirm and undo flow as the plain on/off toggle. The status change is labelled with the
 * until-I-turn-off option text, and cancelling only reverts the switch without touching
 * accessibility descriptions.
 */
package com.beltera.mcs.views.fragment;

import android.widget.CompoundButton;

import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotCard;

class CardUntilTurnOffToggle extends DialogCallback
{
	final CompoundButton toggleButton;
	final OndotCard card;
	final boolean isChecked;
	final CardDetailFragment outerFragment;

	public CardUntilTurnOffToggle(CardDetailFragment outer, CompoundButton toggleButton, boolean isChecked, OndotCard card)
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
		outerFragment.changeCardStatus(card, isChecked, outerFragment.getString(R.string.app_cards_optionUntilITurnOff_text));
	}

	@Override
	public void onNegativeClick()
	{
		// This flag must be raised before the revert below, since setChecked may notify the
		// fragment's change listener.
		outerFragment.setIgnoreNextToggle(true);

		toggleButton.setChecked(!isChecked);

	}
}
