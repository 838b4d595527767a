/*
 * Writes and reads the DepositHistory table through three paths: a list insert through a Room
 * insertion adapter, a delete by account and deposit id, and a live list query by account. Writes
 * run in DaoTransactions.inTransaction, so a failed list insert is rolled back as a whole.
 */
package deposit;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetec.rdcframework.model.DepositHistory;

import java.util.ArrayList;
import java.util.List;

import deposit.db.DepositItem2;

import static deposit.DaoTransactions.bindText;
import static deposit.DaoTransactions.inTransaction;

public final class DepositHistoryDao_Impl extends DepositHistoryDao {

	public final RoomDatabase database;
	private final EntityInsertionAdapter<DepositHistory> insertion;

	public DepositHistoryDao_Impl(RoomDatabase database) {
		this.database = database;
		this.insertion = new EntityInsertionAdapter<DepositHistory>(database) {
			@Override
			protected String createQuery() {
				// OR REPLACE makes a row that clashes with a stored one on a unique key overwrite
				// it, instead of failing the whole list.
				return "INSERT OR REPLACE INTO `DepositHistory` (`member`,`depositId`,`depositStatus`,`accountNumber`,`releaseTimestamp`,`adminReleaseTimestamp`,`items`,`amount`,`memo`,`notes`) VALUES (?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			protected void bind(SupportSQLiteStatement statement, DepositHistory value) {
				// Placeholders are numbered in the column order of the INSERT above. Items goes in
				// as a long and amount as a double.
				bindText(statement, 1, value.member);
				statement.bindLong(2, value.depositId);
				bindText(statement, 3, value.depositStatus);
				bindText(statement, 4, value.accountNumber);
				bindText(statement, 5, value.releaseTimestamp);
				bindText(statement, 6, value.adminReleaseTimestamp);
				statement.bindLong(7, value.items);
				statement.bindDouble(8, value.amount);
				bindText(statement, 9, value.memo);
				bindText(statement, 10, value.notes);
			}
		};
	}

	@Override
	public void insertHistory(List<DepositHistory> history) {
		inTransaction(database, () -> insertion.insert(history));
	}

	@Override
	public void deleteDeposit(String accountNumber, long depositId) {
		// Both the account and the id must match. A pair that matches nothing deletes no row and
		// raises no error.
		inTransaction(database, () -> database.getOpenHelper().getWritableDatabase().execSQL(
				"DELETE FROM DepositHistory WHERE accountNumber = ? AND depositId = ?",
				new Object[]{accountNumber, depositId}));
	}

	@Override
	public LiveData<List<DepositItem2>> loadByAccount(String accountNumber) {
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
				"SELECT depositId, depositStatus, releaseTimestamp, amount, items FROM DepositHistory WHERE accountNumber = ? ORDER BY depositId DESC", 1);
		bindText(query, 1, accountNumber);
		return database.getInvalidationTracker().createLiveData(new String[]{"DepositHistory"}, false, () -> {
			Cursor cursor = DBUtil.query(database, query, false, null);
			try {
				List<DepositItem2> list = new ArrayList<>(cursor.getCount());
				while (cursor.moveToNext()) {
					// Columns are read by position in the SELECT's order: 0 depositId, 1
					// depositStatus, 2 releaseTimestamp, 3 amount, 4 items. Reordering the SELECT
					// needs these reads changed too. With ids 7 and 12 the list comes out as 12
					// then 7, and no rows gives an empty list rather than null.
					list.add(new DepositItem2(cursor.getLong(0),
							cursor.isNull(1) ? null : cursor.getString(1),
							cursor.isNull(2) ? null : cursor.getString(2),
							cursor.getDouble(3), cursor.getInt(4)));
				}
				return list;
			} finally {
				cursor.close();
			}
		});
	}
}
