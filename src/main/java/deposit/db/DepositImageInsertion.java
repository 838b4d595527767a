package deposit.db;

import com.alvetec.rdcframework.model.DepositImage;
import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositImageInsertion extends androidx.room.EntityInsertionAdapter {
   public DepositImageInsertion(RDCDatabase database){
      super(database);
   }

   @Override
   public String createQuery() {
      return "INSERT OR REPLACE INTO `DepositImage` (`member`,`itemId`,`imageFront`,`imageFrontColor`,`imageBack`,`imageBackColor`) VALUES (?,?,?,?,?,?)";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object o) {
      // Only member and itemId come from value; the four image columns are always written as NULL,
      // replacing any conflicting row's images.
      DepositImage value = (DepositImage) o;
      String member = value.member;
      if (member != null) {
         statement.bindString(1, member);
      } else {
         statement.bindNull(1);
      }

      statement.bindLong(2, value.itemId);
      statement.bindNull(3);
      statement.bindNull(4);
      statement.bindNull(5);
      statement.bindNull(6);
   }
}
