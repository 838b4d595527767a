package deposit.db;

import com.alvetec.rdcframework.model.RDCDatabase;

import raldetix.SupportStatement;

public final class DepositInsertion extends androidx.room.EntityInsertionAdapter {
   public DepositInsertion(RDCDatabase database){
      super(database);
   }

   @Override
   public String createQuery() {
      // Replaces any conflicting Deposit row whole; memo and notes are stored NULL when absent.
      return "INSERT OR REPLACE INTO `Deposit` (`member`,`depositId`,`memo`,`notes`) VALUES (?,?,?,?)";
   }

   @Override
   public void bind(SupportStatement statement, Object o) {
      // Binds in column order: member, depositId, memo, notes.
      BalanceClickListener value = (BalanceClickListener) o;
      String text = value.member;
      if (text != null) {
         statement.bindString(1, text);
      } else {
         statement.bindNull(1);
      }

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

   }
}
