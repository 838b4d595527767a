package com.alvetec.rdcframework.activities;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Collections;
import java.util.List;

import deposit.db.DepositItem2;

/**
 * The difference between the history rows the adapter shows and a newly delivered list: rows are
 * the same deposit by id, and unchanged when status, date, amount and count match.
 */
public final class ListDiffTask extends DiffUtil.Callback {

	private final List<DepositItem2> oldItems;
	private final List<DepositItem2> newItems;

	public ListDiffTask(DepositHistoryActivity.DepositAdapter adapter, List<DepositItem2> newItems) {
		this.oldItems = adapter.items == null ? Collections.<DepositItem2>emptyList() : adapter.items;
		this.newItems = newItems == null ? Collections.<DepositItem2>emptyList() : newItems;
	}

	@Override
	public int getOldListSize() {
		return oldItems.size();
	}

	@Override
	public int getNewListSize() {
		return newItems.size();
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		return oldItems.get(oldItemPosition).depositId == newItems.get(newItemPosition).depositId;
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		DepositItem2 a = oldItems.get(oldItemPosition);
		DepositItem2 b = newItems.get(newItemPosition);
		return a.amount == b.amount && a.itemCount == b.itemCount
				&& (a.status == null ? b.status == null : a.status.equals(b.status))
				&& (a.submittedDate == null ? b.submittedDate == null : a.submittedDate.equals(b.submittedDate));
	}
}
