package deposit;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * What the deposit DAOs share: a write run in one transaction, and a text bound as null when it
 * is null.
 */
final class DaoTransactions {

	private DaoTransactions() {
	}

	static void inTransaction(RoomDatabase database, Runnable work) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			work.run();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	static void bindText(SupportSQLiteProgram program, int index, String text) {
		if (text == null) {
			program.bindNull(index);
		} else {
			program.bindString(index, text);
		}
	}
}
