package deposit.db;

/**
 * One deposit of the history list: its id, status ("Accepted", "Held for Review", "Deleted"),
 * the day it was submitted, its amount and number of checks.
 */
public final class DepositItem2 {

	public final long depositId;
	public final String status;
	public final String submittedDate;
	public final double amount;
	public final int itemCount;

	public DepositItem2(long depositId, String status, String submittedDate, double amount, int itemCount) {
		this.depositId = depositId;
		this.status = status;
		this.submittedDate = submittedDate;
		this.amount = amount;
		this.itemCount = itemCount;
	}
}
