/*
 * Carries out DepositItemDao over an RDCDatabase. Entity writes hand the item or image to their
 * holder inside DaoTransactions.inTransaction. The field updates and clearImages bind their
 * arguments into a borrowed statement, run it in a transaction and return it in a finally.
 * loadByMember hands the query to DepositItemLoader and lets Room run it again whenever the
 * DepositItem table changes.
 */
package deposit;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetec.rdcframework.model.DepositImage;
import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.RDCDatabase;

import java.util.List;

import deposit.db.DepositImageInsertion;
import deposit.db.DepositItemAmountUpdate;
import deposit.db.DepositItemBackResultsUpdate;
import deposit.db.DepositItemDeletion;
import deposit.db.DepositItemInsertion;
import deposit.db.DepositItemLoader;
import deposit.db.DepositItemUpdate;
import deposit.db.UpdateDepositImageStatement;

import static deposit.DaoTransactions.bindText;
import static deposit.DaoTransactions.inTransaction;

public final class DepositItemDao_Impl extends DepositItemDao {

	public final RDCDatabase database;
	private final DepositItemInsertion itemInsertion;
	private final DepositItemUpdate itemUpdate;
	private final DepositItemDeletion itemDeletion;
	private final DepositImageInsertion imageInsertion;
	private final DepositItemAmountUpdate amountUpdate;
	private final DepositItemBackResultsUpdate backResultsUpdate;
	/**
	 * Used only by clearImages, which binds member and then itemId to it.
	 */
	private final UpdateDepositImageStatement clearImagesStatement;

	public DepositItemDao_Impl(RDCDatabase database) {
		this.database = database;
		this.itemInsertion = new DepositItemInsertion(database);
		this.itemUpdate = new DepositItemUpdate(database);
		this.itemDeletion = new DepositItemDeletion(database);
		this.imageInsertion = new DepositImageInsertion(database);
		this.amountUpdate = new DepositItemAmountUpdate(database);
		this.backResultsUpdate = new DepositItemBackResultsUpdate(database);
		this.clearImagesStatement = new UpdateDepositImageStatement(database);
	}

	@Override
	public void insertItem(DepositItem item) {
		inTransaction(database, () -> itemInsertion.insert(item));
	}

	@Override
	public void updateItem(DepositItem item) {
		inTransaction(database, () -> itemUpdate.handle(item));
	}

	@Override
	public void deleteItem(DepositItem item) {
		inTransaction(database, () -> itemDeletion.handle(item));
	}

	@Override
	public void insertImage(DepositImage image) {
		inTransaction(database, () -> imageInsertion.insert(image));
	}

	@Override
	public void updateAmount(String member, long itemId, double amount, double amountCAR, String resultsFront) {
		SupportSQLiteStatement statement = amountUpdate.acquire();
		// The binding order must match the placeholders: the three new values take 1 to 3, and the
		// member and item id take 4 and 5. A null resultsFront is bound as SQL NULL.
		statement.bindDouble(1, amount);
		statement.bindDouble(2, amountCAR);
		bindText(statement, 3, resultsFront);
		bindText(statement, 4, member);
		statement.bindLong(5, itemId);
		try {
			inTransaction(database, statement::executeUpdateDelete);
		} finally {
			amountUpdate.release(statement);
		}
	}

	@Override
	public void updateBackResults(String member, long itemId, String resultsBack) {
		SupportSQLiteStatement statement = backResultsUpdate.acquire();
		// Here the new text is placeholder 1 and the member and item id are 2 and 3, whereas
		// clearImages binds the member first.
		bindText(statement, 1, resultsBack);
		bindText(statement, 2, member);
		statement.bindLong(3, itemId);
		try {
			inTransaction(database, statement::executeUpdateDelete);
		} finally {
			backResultsUpdate.release(statement);
		}
	}

	@Override
	public void clearImages(String member, long itemId) {
		SupportSQLiteStatement statement = clearImagesStatement.acquire();
		bindText(statement, 1, member);
		statement.bindLong(2, itemId);
		// If the update throws, the transaction is rolled back and the finally still returns the
		// statement.
		try {
			inTransaction(database, statement::executeUpdateDelete);
		} finally {
			clearImagesStatement.release(statement);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public LiveData<List<DepositItem>> loadByMember(String member) {
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DepositItem WHERE member = ?", 1);
		bindText(query, 1, member);
		// DepositItemLoader gets this DAO and the bound query. The LiveData calls it again each
		// time Room reports a change to DepositItem and posts what it returns.
		return database.getInvalidationTracker().createLiveData(new String[]{"DepositItem"}, false,
				new DepositItemLoader(this, query));
	}
}
