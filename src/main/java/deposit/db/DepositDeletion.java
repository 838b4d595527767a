/*
 * Room deletion adapter that removes the Deposit row matching a DepositBase's member.
 */
package deposit.db;

import com.alvetec.rdcframework.model.DepositBase;
import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositDeletion extends androidx.room.EntityDeletionOrUpdateAdapter {
   public DepositDeletion(RDCDatabase database){
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM `Deposit` WHERE `member` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object o) {
      // The cast requires every object passed in to be a DepositBase; any other type throws
      // ClassCastException.
      String member = ((DepositBase) o).member;
      if (member != null) {
         statement.bindString(1, member);
      } else {
         // A null member binds SQL NULL, and since member = NULL is never true, nothing is
         // deleted.
         statement.bindNull(1);
      }

   }
}
