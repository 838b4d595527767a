package com.alvetec.rdcframework.activities;

import com.alvetec.rdcframework.network.LoadDepositTask;

import deposit.db.DepositItem2;

/**
 * Told when a deposit tapped in the history has loaded: ends the progress and redraws the
 * deposit's row with what was loaded.
 */
public final class LoadCallback implements LoadDepositTask.Callback {

	public final DepositHistoryActivity.DepositAdapter adapter;
	public final ProgressLoadCallback progress;

	public LoadCallback(DepositHistoryActivity.DepositAdapter adapter, ProgressLoadCallback progress) {
		this.adapter = adapter;
		this.progress = progress;
	}

	@Override
	public void onDepositLoaded(long depositId, String status) {
		progress.onDepositLoaded(depositId, status);
		if (adapter.items == null) {
			return;
		}
		for (int i = 0; i < adapter.items.size(); i++) {
			DepositItem2 item = adapter.items.get(i);
			if (item.depositId == depositId) {
				adapter.notifyItemChanged(i);
				return;
			}
		}
	}
}
