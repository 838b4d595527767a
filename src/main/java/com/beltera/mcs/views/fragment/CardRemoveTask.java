/*
 * Deletes one card entry from a shared list when the dialog is confirmed, saves the shortened list
 * through FeatureFlags, and tells the fragment once the list is empty.
 */
package com.beltera.mcs.views.fragment;

import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.utils.FeatureFlags;

import java.util.List;

class CardRemoveTask extends DialogCallback {

	private final List list;
	private final int position;
	private final String tag;
	private CardDetailFragment outerFragment;

	public CardRemoveTask(CardDetailFragment outer, List mCardList, int position, String tag) {
        outerFragment = outer;
		this.list = mCardList;
		this.position = position;
		this.tag = tag;
    }

    @Override
    public void onPositiveClick() {
		// remove(int) deletes by index, so position must be inside the list or this throws
		// IndexOutOfBoundsException; the caller's list object changes too.
		list.remove(position);
		FeatureFlags.getInstance(outerFragment.getApplicationContext()).save(list);
		// The last entry may have been removed
		if (list.isEmpty()) {
			outerFragment.handleEmptyList(tag);
		}
	}
}
