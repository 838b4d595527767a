/*
 * Reusable Room statement that deletes the Deposit rows whose member equals the one argument,
 * which callers bind at index 1 before executing.
 */
package deposit.db;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class DepositDeleteStatement extends SharedSQLiteStatement {

    public DepositDeleteStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM Deposit WHERE member = ?";
    }
}
