/*
 * Handles the result of the switch change made with the app_cards_optionUntilITurnOff_text choice.
 * onStart stores the requested on/off value on the card, saves the card through the activity and
 * shows a message built from that string resource. onPause puts the activity into loading and
 * flips the switch back to the opposite of the request.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.widget.CompoundButton;

import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotCard;

class CardToggleUntilOffTask extends SimpleListenerAdapter {

	final CardDetailActivity outer;
	final CompoundButton toggleButton;
	final boolean isChecked;
	final OndotCard card;
	
	public CardToggleUntilOffTask(CardDetailActivity cardDetailActivity,
			CompoundButton toggleButton, boolean isChecked, OndotCard card) {
		super();
		outer = cardDetailActivity;
		this.toggleButton = toggleButton;
		this.isChecked = isChecked;
		this.card = card;
	}

	@Override
	public void onStart() {
		OndotCard current = card;
		boolean checked = isChecked;
		String flag = "0";
		current.setIsCardOn(checked ? "1" : "0");
		int parsed = Integer.parseInt("0");
		Context context = null;
		int state;
		CardDetailActivity activity;
		OndotCard toSave;
		String pendingFlag;
		// parseInt("0") is zero, so state is 12 and the card gets saved. state then returns to 0,
		// and flag stays "0".
		if (parsed != 0) {
			state = 6;
			activity = null;
			toSave = null;
			pendingFlag = "0";
		} else {
			activity = outer;
			toSave = card;
			pendingFlag = "24";
			state = 12;
		}
		boolean shownChecked = false;
		if (state != 0) {
			CardDetailActivity.saveCard(activity, toSave);
			activity = outer;
			state = 0;
		} else {
			state += 8;
			flag = pendingFlag;
		}
		OndotCard shownCard;
		CardToggleUntilOffTask task;
		// With flag "0", shownCard is the card and state becomes 4. That sets shownChecked from
		// isChecked and context to the activity, which the string lookup below needs.
		if (Integer.parseInt(flag) != 0) {
			state += 8;
			shownCard = null;
			task = null;
		} else {
			shownCard = card;
			state += 4;
			task = this;
		}
		if (state != 0) {
			shownChecked = task.isChecked;
			context = outer;
		}
		activity.showToggleMessage(shownCard, shownChecked,
				context.getString(R.string.app_cards_optionUntilITurnOff_text));
	}
	
	@Override
	public void onPause() {
		// A CardDetailActivity.NullPointerException from either call is caught and dropped. If
		// setLoading throws, setChecked is not reached.
		try {
			CardDetailActivity cardDetailActivity = outer;
			if (Integer.parseInt("0") == 0) {
				CardDetailActivity.setLoading(cardDetailActivity, true);
			}
			toggleButton.setChecked(!isChecked);
		} catch (CardDetailActivity.NullPointerException ex) {
		}
	}
}
