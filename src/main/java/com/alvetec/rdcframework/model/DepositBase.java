package com.alvetec.rdcframework.model;

/**
 * A row of the Deposit table: the member's open deposit.
 */
public class DepositBase {

	public String member;
	public long depositId;
	public String memo;
	public String notes;

	public DepositBase(String member, long depositId) {
		this.member = member;
		this.depositId = depositId;
	}
}
