package com.alvetec.rdcframework.model;

/**
 * A row of the DepositHistory table: one submitted deposit of a member as the server reports it.
 */
public class DepositHistory {

	public String member;
	public long depositId;
	public String depositStatus;
	public String accountNumber;
	public String releaseTimestamp;
	public String adminReleaseTimestamp;
	public int items;
	public double amount;
	public String memo;
	public String notes;

	public DepositHistory(String member, long depositId) {
		this.member = member;
		this.depositId = depositId;
	}
}
