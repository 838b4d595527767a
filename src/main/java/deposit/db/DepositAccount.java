/*
 * Plain record for a deposit account, with fields defaulting to null or zero and a check on the
 * required ones.
 */
package deposit.db;

public final class DepositAccount {

	public String customerId;

	public String routingNumber = null;
	public String bankName = null;
	public String accountNumber = null;
	public String name = null;
	public long accountId = 0;
	public String accountType = null;
	public int status = 0;
	public String balance = null;
	public String nickname = null;
	public String lastFour = null;
	public String currency = null;

	public boolean isComplete(){
		// True only when balance, accountNumber, accountType, currency and customerId are non-null
		// and accountId is non-zero.
		return !(balance == null || accountNumber == null || accountType == null || currency == null || accountId == 0 || customerId == null);
	}
}
