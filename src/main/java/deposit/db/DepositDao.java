/*
 * Declares the abstract deposit operations: insert, update, delete by member or delete all, and
 * load by member as LiveData.
 */
package deposit.db;

import com.alvetec.rdcframework.model.DepositBase;

public abstract class DepositDao {

	public abstract void insertDeposit(DepositBase deposit);

	public abstract void updateDeposit(DepositBase deposit);

	public abstract void deleteByMember(String member);

	public abstract void deleteAll();

	public abstract androidx.lifecycle.LiveData loadByMember(String member);
}
