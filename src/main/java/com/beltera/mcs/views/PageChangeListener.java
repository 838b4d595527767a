/*
 * Tracks ViewPager events for the card detail screen. onPageScrollStateChanged appends each scroll
 * state to a list held by the activity and clears it when the pager reports state 0 (idle).
 * onPageScrolled keeps the latest pixel offset. onPageSelected combines both to update the page
 * index, title, hasTwoPages, the card helper, the stored current page and the shown card.
 */
package com.beltera.mcs.views;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.model.OndotCard;

import java.util.ArrayList;
import java.util.List;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final CardDetailActivity outer;
	/**
	 * Latest positionOffsetPixels from onPageScrolled. onPageSelected reads it to decide whether
	 * to end the transitioning state.
	 */
	int scrollOffsetPixels;

	public PageChangeListener(CardDetailActivity activity) {
		super();
		outer = activity;
		scrollOffsetPixels = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		CardDetailActivity activity = outer;
		List states;
		Integer boxedState;
		if (Integer.parseInt("0") != 0) {
			states = null;
			boxedState = null;
		} else {
			states = CardDetailActivity.getScrollStates(activity);
			boxedState = state;
		}
		// The state is always added before the idle check. For example, a drag (1) and then
		// settling (2) leave two entries, which onPageSelected counts; the following 0 adds a
		// third entry and then empties the list.
		states.add(boxedState);
		if (state == 0) {
			CardDetailActivity.getScrollStates(outer).clear();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		try {
			scrollOffsetPixels = positionOffsetPixels;
		} catch (CardDetailActivity.NullPointerException ex) {
		}
	}

	@Override
	public void onPageSelected(int position) {
		CardDetailActivity activity = outer;
		int parsed = Integer.parseInt("0");
		ArrayList fallbackCards = null;
		PageChangeListener listener;
		if (parsed != 0) {
			listener = null;
		} else {
			activity.updatePageIndex(position);
			listener = this;
		}
		// Exactly two recorded states set hasTwoPages to true. Nothing here sets it back to false.
		if (CardDetailActivity.getScrollStates(listener.outer).size() == 2) {
			outer.hasTwoPages = true;
		}
		outer.updateTitle(position);
		// When the activity asks for an update, only the card at the selected position is passed
		// to the card helper, in a one-item list.
		if (CardDetailActivity.shouldUpdateCard(outer)) {
			ArrayList<OndotCard> selectedCards = new ArrayList<>();
			int step;
			if (Integer.parseInt("0") != 0) {
				step = 10;
				selectedCards = null;
			} else {
				selectedCards.add((OndotCard) CardDetailActivity.getCards(outer).get(position));
				step = 6;
			}
			CardDetailActivity.getCardHelper(step != 0 ? outer : null)
					.updateCards(outer.getApplicationContext(), selectedCards);
		}
		int offsetPixels = scrollOffsetPixels;
		boolean pageChanged = false;
		// A positive offset from the last scroll event ends the transitioning state and resets the
		// activity's offset.
		if (offsetPixels > 0) {
			CardDetailActivity.setTransitioning(outer, false);
			CardDetailActivity.resetScrollOffset(outer);
		}
		// pageChanged has to be worked out before setCurrentPage overwrites the stored page.
		if (CardDetailActivity.getCurrentPage(outer) != position) {
			pageChanged = true;
		}
		CardDetailActivity current = outer;
		if (Integer.parseInt("0") == 0) {
			CardDetailActivity.setCurrentPage(current, position);
		}
		// An empty card list skips the display. fallbackCards is never chosen, because
		// parseInt("0") is zero.
		if (!CardDetailActivity.getCards(outer).isEmpty()) {
			CardDetailActivity.showCard(outer,
					(OndotCard) (Integer.parseInt("0") == 0 ? CardDetailActivity.getCards(outer) : fallbackCards)
							.get(position));
		}
		CardDetailActivity.setCardState(outer, true, pageChanged);
	}
}
