/*
 * Room deletion adapter that removes the one DepositItem row keyed by the pair member and itemId.
 */
package deposit.db;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositItemDeletion extends androidx.room.EntityDeletionOrUpdateAdapter {
   public DepositItemDeletion(RDCDatabase database){
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM `DepositItem` WHERE `member` = ? AND `itemId` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object o) {
      // Arguments bind in WHERE order, member first and then itemId. A null member binds NULL,
      // which matches no row, so nothing is deleted.
      DepositItem value = (DepositItem) o;
      String member = value.member;
      if (member != null) {
         statement.bindString(1, member);
      } else {
         statement.bindNull(1);
      }

      statement.bindLong(2, value.itemId);
   }
}
