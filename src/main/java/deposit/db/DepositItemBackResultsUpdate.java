/*
 * Reusable Room statement that sets resultsBack on the DepositItem picked by member and itemId,
 * bound as arguments 1, 2 and 3.
 */
package deposit.db;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class DepositItemBackResultsUpdate extends SharedSQLiteStatement {

    public DepositItemBackResultsUpdate(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE DepositItem SET resultsBack = ? WHERE member = ? AND itemId = ?";
    }
}
