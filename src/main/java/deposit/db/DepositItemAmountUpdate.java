/*
 * Reusable Room statement that sets amount, amountCAR and resultsFront on the DepositItem selected
 * by member and itemId; callers bind five arguments in that order.
 */
package deposit.db;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class DepositItemAmountUpdate extends SharedSQLiteStatement {

    public DepositItemAmountUpdate(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE DepositItem SET amount = ?, amountCAR = ?, resultsFront = ? WHERE member = ? AND itemId = ?";
    }
}
