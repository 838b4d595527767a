/*
 * Room insertion adapter that writes every persisted DepositItem field into the twelve DepositItem
 * columns, replacing a conflicting row. Strings bind NULL when absent, numeric fields bind
 * directly, and the two results lists are first flattened to strings through StringListConverter.
 */
package deposit.db;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositItemInsertion extends androidx.room.EntityInsertionAdapter {
   public DepositItemInsertion(RDCDatabase database){
      super(database);
   }

   @Override
   public String createQuery() {
      return "INSERT OR REPLACE INTO `DepositItem` (`member`,`itemId`,`amount`,`amountCAR`,`frontHash`,`backHash`,`widthFront`,`heightFront`,`widthBack`,`heightBack`,`resultsFront`,`resultsBack`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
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

      statement.bindLong(2, value.itemId);
      // Amounts bind as doubles and the four image dimensions as longs, filling placeholders 3, 4
      // and 7 to 10 in column order.
      statement.bindDouble(3, value.amount);
      statement.bindDouble(4, value.amountCAR);
      String hash = value.frontHash;
      if (hash != null) {
         statement.bindString(5, hash);
      } else {
         statement.bindNull(5);
      }

      hash = value.backHash;
      if (hash != null) {
         statement.bindString(6, hash);
      } else {
         statement.bindNull(6);
      }

      statement.bindLong(7, value.widthFront);
      statement.bindLong(8, value.heightFront);
      statement.bindLong(9, value.widthBack);
      statement.bindLong(10, value.heightBack);
      // A null string from fromList is stored as SQL NULL; DepositItemLoader reverses this with
      // toList.
      String resultsFront = StringListConverter.fromList(value.resultsFront);
      if (resultsFront != null) {
         statement.bindString(11, resultsFront);
      } else {
         statement.bindNull(11);
      }

      // resultsBack takes the last placeholder, 12, so adding a column means extending the query
      // and these indices together.
      String resultsBack = StringListConverter.fromList(value.resultsBack);
      if (resultsBack != null) {
         statement.bindString(12, resultsBack);
      } else {
         statement.bindNull(12);
      }

   }
}
