/*
 * Room update adapter that rewrites the Deposit row whose member equals the given DepositBase's
 * member, setting member, depositId, memo and notes.
 */
package deposit.db;

import com.alvetec.rdcframework.model.DepositBase;
import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositUpdate extends androidx.room.EntityDeletionOrUpdateAdapter {
   public DepositUpdate(RDCDatabase database){
      super(database);
   }

   @Override
   public String createQuery() {
      return "UPDATE OR ABORT `Deposit` SET `member` = ?,`depositId` = ?,`memo` = ?,`notes` = ? WHERE `member` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object o) {
      DepositBase value = (DepositBase) o;
      String text = value.member;
      if (text != null) {
         statement.bindString(1, text);
      } else {
         statement.bindNull(1);
      }

      // depositId is a primitive, so it always binds; the string fields bind NULL when unset.
      statement.bindLong(2, value.depositId);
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

      // Placeholder 5 is the WHERE key and comes from the same member as placeholder 1, so this
      // update never changes a row's member; a null member matches no row.
      text = value.member;
      if (text != null) {
         statement.bindString(5, text);
      } else {
         statement.bindNull(5);
      }

   }
}
