package com.alvetec.rdcframework.model;

import androidx.room.RoomDatabase;

import deposit.DepositHistoryDao;
import deposit.DepositItemDao;
import deposit.db.DepositDao;

/**
 * The remote-deposit database: deposits, their items and images, and the deposit history.
 * RDCDatabase_Impl holds the schema and creates the DAOs.
 */
public abstract class RDCDatabase extends RoomDatabase {

	public abstract DepositDao getDepositDao();

	public abstract DepositItemDao getDepositItemDao();

	public abstract DepositHistoryDao getDepositHistoryDao();
}
