/*
 * onStart removes the entry at position from the held list, saves the shortened list through
 * PreferenceListStore.setNames, and shows the held message once the list is empty.
 */
package com.beltera.mcs.views;

import android.content.Context;

import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.List;

class RemoveCardTask extends SimpleListenerAdapter {

	final CardDetailActivity outer;
	final List cards;
	final int position;
	final String message;
	
	public RemoveCardTask(CardDetailActivity cardDetailActivity, List list, int position,
			String message) {
		super();
		outer = cardDetailActivity;
		cards = list;
		this.position = position;
		this.message = message;
	}

	@Override
	public void onStart() {
		List list = cards;
		String flag = "0";
		int step;
		String pendingFlag;
		if (Integer.parseInt("0") != 0) {
			step = 13;
			pendingFlag = "0";
		} else {
			// The removal changes the list that was passed to the constructor. A position outside
			// the list makes List.remove throw.
			list.remove(position);
			step = 11;
			pendingFlag = "38";
		}
		PreferenceListStore store = null;
		Context context;
		if (step != 0) {
			context = outer;
		} else {
			flag = pendingFlag;
			context = null;
		}
		RemoveCardTask task;
		if (Integer.parseInt(flag) != 0) {
			task = null;
		} else {
			store = PreferenceListStore.getInstance(context.getApplicationContext());
			task = this;
		}
		// The store receives the list after the removal, so the saved names match the remaining
		// entries.
		store.setNames(task.cards);
		if (cards.isEmpty()) {
			outer.showRemoveMessage(message);
		}
	}
}
