/*
 * Room insertion adapter that writes a DepositImage row, with OR REPLACE overwriting a row that
 * conflicts on a unique key.
 */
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
      DepositImage value = (DepositImage) o;
      String member = value.member;
      if (member != null) {
         statement.bindString(1, member);
      } else {
         statement.bindNull(1);
      }

      statement.bindLong(2, value.itemId);
      // The four images follow the column order, so element i binds to placeholder i + 3:
      // imageFront goes to 3 and imageBackColor to 6. Reordering either this array or the column
      // list stores images in the wrong columns.
      byte[][] images = { value.imageFront, value.imageFrontColor, value.imageBack, value.imageBackColor };
      for (int i = 0; i < images.length; i++) {
         if (images[i] != null) {
            statement.bindBlob(i + 3, images[i]);
         } else {
            // A missing image is stored as SQL NULL rather than as an empty blob.
            statement.bindNull(i + 3);
         }
      }
   }
}
