package deposit.db;

/**
 * Deposits are addressed by member for delete and load.
 */
public abstract class DepositDao {

	public abstract void insertDeposit(BalanceClickListener deposit);

	public abstract void updateDeposit(BalanceClickListener deposit);

	public abstract void deleteByMember(String member);

	public abstract void deleteAll();

	public abstract androidx.lifecycle.LiveData loadByMember(String member);
}
