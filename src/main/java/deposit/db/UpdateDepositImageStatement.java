/*
 * Reusable Room statement that clears all four image blobs of one DepositImage row, chosen by
 * member and itemId, while keeping the row itself.
 */
package deposit.db;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class UpdateDepositImageStatement extends SharedSQLiteStatement {

    public UpdateDepositImageStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE DepositImage SET imageFront = null, imageFrontColor = null, imageBack = null, imageBackColor = null WHERE member = ? AND itemId = ?";
    }
}
