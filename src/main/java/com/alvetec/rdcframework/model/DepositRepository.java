package com.alvetec.rdcframework.model;

import androidx.lifecycle.LiveData;

import java.util.List;

import deposit.db.DepositItem2;

/**
 * Where the deposit screens read the deposit history from: the DepositHistory table of the
 * deposit database, which updates the list whenever the table changes.
 */
public final class DepositRepository {

	private final RDCDatabase database;

	public DepositRepository(RDCDatabase database) {
		this.database = database;
	}

	public LiveData<List<DepositItem2>> getDeposits(String accountId) {
		return database.getDepositHistoryDao().loadByAccount(accountId);
	}

	/** Has the open history lists read the table again. */
	public void refresh() {
		database.getInvalidationTracker().refreshVersionsAsync();
	}
}
