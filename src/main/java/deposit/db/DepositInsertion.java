/*
 * Room insertion adapter that writes a DepositBase as a Deposit row of member, depositId, memo and
 * notes, with OR REPLACE overwriting a conflicting row.
 */
package deposit.db;

import com.alvetec.rdcframework.model.DepositBase;
import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositInsertion extends androidx.room.EntityInsertionAdapter {
   public DepositInsertion(RDCDatabase database){
      super(database);
   }

   @Override
   public String createQuery() {
      return "INSERT OR REPLACE INTO `Deposit` (`member`,`depositId`,`memo`,`notes`) VALUES (?,?,?,?)";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object o) {
      // Placeholders 1 to 4 follow the column order in createQuery. A null string field binds SQL
      // NULL, while depositId is a primitive and always binds as a long.
      DepositBase value = (DepositBase) o;
      String text = value.member;
      if (text != null) {
         statement.bindString(1, text);
      } else {
         statement.bindNull(1);
      }

      statement.bindLong(2, value.depositId);
      // The one text variable is reused for each nullable string field in turn.
      text = value.memo;
      if (text != null) {
         statement.bindString(3, text);
      } else {
         statement.bindNull(3);
      }

      text = value.notes;
      if (text != null) {
         statement.bindString(4, text);
      } else {
         statement.bindNull(4);
      }

   }
}
