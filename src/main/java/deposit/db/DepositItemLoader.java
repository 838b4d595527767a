/*
 * Runs a prepared Room query and turns every returned row into a DepositItem, returned as a list
 * from a Callable. The cursor is opened on the dao's database, each column position is looked up
 * once by name, and every row is read into a new item. The cursor is closed even when reading
 * fails. The query is released only when this object is finalized, so call() does not consume it.
 */
package deposit.db;

import android.database.Cursor;

import app.banking.helpers.ViewFinder;

import androidx.room.util.DBUtil;

import deposit.DepositItemDao_Impl;
import com.alvetec.rdcframework.model.DepositItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DepositItemLoader implements Callable {

    public final DepositItemDao_Impl dao;
    public final androidx.room.RoomSQLiteQuery query;

    public DepositItemLoader(DepositItemDao_Impl dao, androidx.room.RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        ArrayList list;
        try {
            // Positions are resolved by name once, before the loop, so row reads do not depend on
            // the column order of the query.
            int memberIndex = ViewFinder.columnIndex(cursor, "member");
            int itemIdIndex = ViewFinder.columnIndex(cursor, "itemId");
            int amountIndex = ViewFinder.columnIndex(cursor, "amount");
            int amountCarIndex = ViewFinder.columnIndex(cursor, "amountCAR");
            int frontHashIndex = ViewFinder.columnIndex(cursor, "frontHash");
            int backHashIndex = ViewFinder.columnIndex(cursor, "backHash");
            int widthFrontIndex = ViewFinder.columnIndex(cursor, "widthFront");
            int heightFrontIndex = ViewFinder.columnIndex(cursor, "heightFront");
            int widthBackIndex = ViewFinder.columnIndex(cursor, "widthBack");
            int heightBackIndex = ViewFinder.columnIndex(cursor, "heightBack");
            int resultsFrontIndex = ViewFinder.columnIndex(cursor, "resultsFront");
            int resultsBackIndex = ViewFinder.columnIndex(cursor, "resultsBack");
            // Presizing to the row count avoids regrowth; an empty result gives an empty list, not
            // null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only member, the two hashes and the two results columns are checked for NULL;
                // the numeric columns are read directly.
                String member = cursor.isNull(memberIndex) ? null : cursor.getString(memberIndex);
                long itemId = cursor.getLong(itemIdIndex);
                double amount = cursor.getDouble(amountIndex);
                double amountCAR = cursor.getDouble(amountCarIndex);
                // The constructor takes member, itemId and both amounts; the remaining fields are
                // assigned after it.
                DepositItem item = new DepositItem(member, itemId, amount, amountCAR);
                item.frontHash = cursor.isNull(frontHashIndex) ? null : cursor.getString(frontHashIndex);
                item.backHash = cursor.isNull(backHashIndex) ? null : cursor.getString(backHashIndex);
                item.widthFront = cursor.getInt(widthFrontIndex);
                item.heightFront = cursor.getInt(heightFrontIndex);
                item.widthBack = cursor.getInt(widthBackIndex);
                item.heightBack = cursor.getInt(heightBackIndex);
                // Stored strings become lists again through StringListConverter.toList, the
                // inverse of the fromList used on insert and update.
                item.resultsFront = StringListConverter.toList(cursor.isNull(resultsFrontIndex) ? null : cursor.getString(resultsFrontIndex));
                item.resultsBack = StringListConverter.toList(cursor.isNull(resultsBackIndex) ? null : cursor.getString(resultsBackIndex));
                list.add(item);
            }
        } finally {
            // Closing in finally frees the cursor even if a getter or the converter throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public final void finalize() {
        // Releasing here ties the query's lifetime to this loader, so the query stays usable for
        // every call() until the loader is collected.
        this.query.release();
    }
}
