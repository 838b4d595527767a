/*
 * Room update adapter that rewrites all twelve DepositItem columns of the row matched by the
 * item's own member and itemId. The SET list binds placeholders 1 to 12 in the same order the
 * insertion adapter uses, and the WHERE clause reuses member and itemId at 13 and 14. OR ABORT
 * makes a constraint violation abort the statement.
 */
package deposit.db;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositItemUpdate extends androidx.room.EntityDeletionOrUpdateAdapter {
   public DepositItemUpdate(RDCDatabase database){
      super(database);
   }

   @Override
   public String createQuery() {
      return "UPDATE OR ABORT `DepositItem` SET `member` = ?,`itemId` = ?,`amount` = ?,`amountCAR` = ?,`frontHash` = ?,`backHash` = ?,`widthFront` = ?,`heightFront` = ?,`widthBack` = ?,`heightBack` = ?,`resultsFront` = ?,`resultsBack` = ? WHERE `member` = ? AND `itemId` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object o) {
      DepositItem value = (DepositItem) o;
      String member = value.member;
      if (member != null) {
         statement.bindString(1, member);
      } else {
         statement.bindNull(1);
      }

      // itemId is read once and bound twice, as the new value at 2 and the key at 14, so this
      // update never changes a row's itemId.
      long itemId = value.itemId;
      statement.bindLong(2, itemId);
      statement.bindDouble(3, value.amount);
      statement.bindDouble(4, value.amountCAR);
      String text = value.frontHash;
      if (text != null) {
         statement.bindString(5, text);
      } else {
         statement.bindNull(5);
      }

      text = value.backHash;
      if (text != null) {
         statement.bindString(6, text);
      } else {
         statement.bindNull(6);
      }

      statement.bindLong(7, value.widthFront);
      statement.bindLong(8, value.heightFront);
      statement.bindLong(9, value.widthBack);
      statement.bindLong(10, value.heightBack);
      text = StringListConverter.fromList(value.resultsFront);
      if (text != null) {
         statement.bindString(11, text);
      } else {
         statement.bindNull(11);
      }

      text = StringListConverter.fromList(value.resultsBack);
      if (text != null) {
         statement.bindString(12, text);
      } else {
         statement.bindNull(12);
      }

      // member binds again as the WHERE key. With a null member, member = NULL matches no row, so
      // nothing is updated.
      text = value.member;
      if (text != null) {
         statement.bindString(13, text);
      } else {
         statement.bindNull(13);
      }

      statement.bindLong(14, itemId);
   }
}
