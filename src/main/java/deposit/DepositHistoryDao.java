package deposit;

import androidx.lifecycle.LiveData;

import com.alvetec.rdcframework.model.DepositHistory;

import java.util.List;

import deposit.db.DepositItem2;

/**
 * The member's submitted deposits (the DepositHistory table).
 */
public abstract class DepositHistoryDao {

	public abstract void insertHistory(List<DepositHistory> history);

	/** The deposits made to the account, newest first, as rows of the history list. */
	public abstract LiveData<List<DepositItem2>> loadByAccount(String accountNumber);

	/** Removes the deposit from the account's history. */
	public abstract void deleteDeposit(String accountNumber, long depositId);
}
