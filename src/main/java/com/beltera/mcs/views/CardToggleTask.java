/*
 * Handles the result of a card on/off switch change by way of SimpleListenerAdapter callbacks. The
 * constructor captures the activity, the switch, the requested checked state and the card, and
 * both callbacks read only these fields. onStart stores the requested state on the card, saves it
 * through the activity and shows a message. onPause marks the activity as loading, flips the
 * switch back and resets the accessibility descriptions of both the switch and the activity's
 * toggle view.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotCard;

class CardToggleTask extends SimpleListenerAdapter {

	final CardDetailActivity outer;
	final CompoundButton toggleButton;
	/**
	 * Requested switch state. onStart writes it to the card as "1" for true and "0" for false, and
	 * onPause sets the switch to its opposite.
	 */
	final boolean isChecked;
	final OndotCard card;
	
	public CardToggleTask(CardDetailActivity outer, CompoundButton toggleButton,
			boolean isChecked, OndotCard card) {
		super();
		this.outer = outer;
		this.toggleButton = toggleButton;
		this.isChecked = isChecked;
		this.card = card;
	}

	@Override
	public void onStart() {
		OndotCard current = card;
		boolean checked = isChecked;
		String flag = "0";
		// The card's flag is updated before the save below, so the saved card carries the
		// requested state.
		current.setIsCardOn(checked ? "1" : "0");
		int parsed = Integer.parseInt("0");
		String encoded = null;
		int state;
		CardDetailActivity activity;
		OndotCard toSave;
		String pendingFlag;
		// Integer.parseInt("0") is always zero, so the else branch always runs: activity is outer,
		// toSave is card, and state is 6.
		if (parsed != 0) {
			state = 15;
			activity = null;
			toSave = null;
			pendingFlag = "0";
		} else {
			activity = outer;
			toSave = card;
			pendingFlag = "34";
			state = 6;
		}
		int messageKey = 0;
		// state is 6 here, so the card is saved and state drops to 0, while flag stays "0". The
		// else branch that would copy pendingFlag never runs.
		if (state != 0) {
			CardDetailActivity.saveCard(activity, toSave);
			activity = outer;
			state = 0;
		} else {
			state += 7;
			flag = pendingFlag;
		}
		OndotCard shownCard;
		CardToggleTask task;
		// With flag "0", shownCard is the card, task is this, and state becomes 0 + 4 = 4. That
		// nonzero value makes the next test copy isChecked.
		if (Integer.parseInt(flag) != 0) {
			state += 7;
			shownCard = null;
			task = null;
		} else {
			shownCard = card;
			state += 4;
			task = this;
		}
		boolean shownChecked;
		if (state != 0) {
			shownChecked = task.isChecked;
			encoded = "";
			messageKey = 19;
		} else {
			shownChecked = false;
		}
		// messageKey was set to 19 above, so the key handed to the decoder is 19 * 61 = 1159.
		activity.showToggleMessage(shownCard, shownChecked,
				XorStringDecoder.decryptString(encoded, messageKey * 61));
	}
	
	@Override
	public void onPause() {
		CardDetailActivity activity = outer;
		String flag = "0";
		if (Integer.parseInt("0") == 0) {
			// The activity always enters its loading state before the switch is reverted.
			CardDetailActivity.setLoading(activity, true);
		}
		toggleButton.setChecked(!isChecked);
		boolean checked = isChecked;
		View toggleView = null;
		// Restore the accessibility descriptions to match the reverted state
		if (!checked) {
			View button = toggleButton;
			int state;
			int descriptionId;
			Context context;
			String pendingFlag;
			// Same fixed branch as in onStart: parseInt("0") is zero, so context is the activity
			// and state is 13, which makes the next step set the switch's description.
			if (Integer.parseInt("0") != 0) {
				state = 15;
				descriptionId = 1;
				context = null;
				pendingFlag = "0";
			} else {
				context = outer;
				descriptionId = R.string.toggle_button_checked;
				pendingFlag = "36";
				state = 13;
			}
			CardToggleTask task;
			if (state != 0) {
				button.setContentDescription(context.getString(descriptionId));
				task = this;
			} else {
				flag = pendingFlag;
				task = null;
			}
			CardToggleTask owner;
			if (Integer.parseInt(flag) != 0) {
				owner = null;
			} else {
				// flag is still "0", so the activity's toggle view is fetched and given the same
				// checked description as the switch.
				toggleView = CardDetailActivity.getToggleView(task.outer);
				owner = this;
			}
			toggleView.setContentDescription(owner.outer.getString(R.string.toggle_button_checked));
		} else {
			// A request to turn on leaves the reverted switch off, so both views get the unchecked
			// description.
			View button = toggleButton;
			int state;
			int descriptionId;
			Context context;
			String pendingFlag;
			if (Integer.parseInt("0") != 0) {
				state = 7;
				descriptionId = 1;
				context = null;
				pendingFlag = "0";
			} else {
				context = outer;
				descriptionId = R.string.toggle_button_unchecked;
				pendingFlag = "36";
				state = 11;
			}
			CardToggleTask task;
			if (state != 0) {
				button.setContentDescription(context.getString(descriptionId));
				task = this;
			} else {
				flag = pendingFlag;
				task = null;
			}
			CardToggleTask owner;
			if (Integer.parseInt(flag) != 0) {
				owner = null;
			} else {
				toggleView = CardDetailActivity.getToggleView(task.outer);
				owner = this;
			}
			toggleView.setContentDescription(owner.outer.getString(R.string.toggle_button_unchecked));
		}
	}
}
