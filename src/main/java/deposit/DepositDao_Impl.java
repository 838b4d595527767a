/*
 * Carries out the deposit DAO's writes and its one query on the Deposit table. Each write goes
 * through DaoTransactions.inTransaction, so a write that throws is rolled back. The
 * statement-based delete also borrows a statement from its holder and hands it back afterwards.
 * loadByMember gives a LiveData whose query runs again whenever the Deposit table changes.
 */
package deposit;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetec.rdcframework.model.DepositBase;
import com.alvetec.rdcframework.model.RDCDatabase;

import deposit.db.DepositDao;
import deposit.db.DepositDeleteStatement;
import deposit.db.DepositDeletion;
import deposit.db.DepositInsertion;
import deposit.db.DepositUpdate;

import static deposit.DaoTransactions.bindText;
import static deposit.DaoTransactions.inTransaction;

public final class DepositDao_Impl extends DepositDao {

	public final RDCDatabase database;
	private final DepositInsertion insertion;
	private final DepositUpdate update;
	private final DepositDeletion deletion;
	private final DepositDeleteStatement deleteByMember;

	public DepositDao_Impl(RDCDatabase database) {
		this.database = database;
		this.insertion = new DepositInsertion(database);
		this.update = new DepositUpdate(database);
		this.deletion = new DepositDeletion(database);
		this.deleteByMember = new DepositDeleteStatement(database);
	}

	@Override
	public void insertDeposit(DepositBase deposit) {
		inTransaction(database, () -> insertion.insert(deposit));
	}

	@Override
	public void updateDeposit(DepositBase deposit) {
		inTransaction(database, () -> update.handle(deposit));
	}

	@Override
	public void deleteByMember(String member) {
		// The member is bound before the transaction begins. The finally returns the statement to
		// deleteByMember whether the delete succeeds or throws.
		SupportSQLiteStatement statement = deleteByMember.acquire();
		bindText(statement, 1, member);
		try {
			inTransaction(database, statement::executeUpdateDelete);
		} finally {
			deleteByMember.release(statement);
		}
	}

	/** Removes every deposit; their items, images and history go with them by the cascades. */
	@Override
	public void deleteAll() {
		inTransaction(database, () -> database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Deposit"));
	}

	@Override
	public LiveData<DepositBase> loadByMember(String member) {
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Deposit WHERE member = ?", 1);
		bindText(query, 1, member);
		// With the flag false, the query runs outside a transaction. It is repeated each time Room
		// marks the Deposit table as changed, and the new result is posted to observers.
		return database.getInvalidationTracker().createLiveData(new String[]{"Deposit"}, false, () -> {
			Cursor cursor = DBUtil.query(database, query, false, null);
			try {
				// No matching row gives null. When several rows match, only the first one the
				// cursor returns becomes a deposit.
				if (!cursor.moveToFirst()) {
					return null;
				}
				int memberIndex = cursor.getColumnIndexOrThrow("member");
				int memoIndex = cursor.getColumnIndexOrThrow("memo");
				int notesIndex = cursor.getColumnIndexOrThrow("notes");
				// Columns are found by name, so a missing column throws rather than reading the
				// wrong field. A null member, memo or notes stays null.
				DepositBase deposit = new DepositBase(cursor.isNull(memberIndex) ? null : cursor.getString(memberIndex),
						cursor.getLong(cursor.getColumnIndexOrThrow("depositId")));
				deposit.memo = cursor.isNull(memoIndex) ? null : cursor.getString(memoIndex);
				deposit.notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
				return deposit;
			} finally {
				cursor.close();
			}
		});
	}
}
