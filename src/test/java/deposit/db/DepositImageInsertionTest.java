/*
 * Checks that a check's front and back image bytes are written to the DepositImage table and that
 * an unset colour image stays NULL. It builds an in-memory Room database and inserts a deposit,
 * its item 1, then an image for that item, and reads the row back with raw SQL.
 */
package deposit.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import androidx.room.Room;

import com.alvetec.rdcframework.model.DepositBase;
import com.alvetec.rdcframework.model.DepositImage;
import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.RDCDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A check's captured images are kept in the deposit database. */
@RunWith(RobolectricTestRunner.class)
public class DepositImageInsertionTest {

    @Test
    public void capturedImagesAreStored() {
        RDCDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RDCDatabase.class)
                .allowMainThreadQueries().build();
        database.getDepositDao().insertDeposit(new DepositBase("alex.morgan", 9));
        database.getDepositItemDao().insertItem(new DepositItem("alex.morgan", 1, 125.50, 125.50));
        DepositImage image = new DepositImage("alex.morgan", 1);
        image.imageFront = new byte[] { 1, 2, 3 };
        image.imageBack = new byte[] { 4, 5 };
        database.getDepositItemDao().insertImage(image);

        // Raw SQL reads the stored columns directly instead of going through the DAO; the SELECT
        // order fixes indices 0, 1 and 2.
        Cursor row = database.query("SELECT imageFront, imageFrontColor, imageBack FROM DepositImage", null);
        row.moveToFirst();
        assertArrayEquals(new byte[] { 1, 2, 3 }, row.getBlob(0));
        // imageFrontColor was never set, so its column is NULL and getBlob returns null.
        assertNull(row.getBlob(1));
        assertArrayEquals(new byte[] { 4, 5 }, row.getBlob(2));
        row.close();
        database.close();
    }
}
