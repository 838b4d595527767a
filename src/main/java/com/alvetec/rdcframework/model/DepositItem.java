package com.alvetec.rdcframework.model;

import java.util.List;

/**
 * A row of the DepositItem table: one check of a member's deposit, with its amounts and the
 * results of the front and back image checks.
 */
public class DepositItem {

	public String member;
	public long itemId;
	public double amount;
	public double amountCAR;
	public String frontHash;
	public String backHash;
	public int widthFront;
	public int heightFront;
	public int widthBack;
	public int heightBack;
	public List<String> resultsFront;
	public List<String> resultsBack;

	public DepositItem(String member, long itemId, double amount, double amountCAR) {
		this.member = member;
		this.itemId = itemId;
		this.amount = amount;
		this.amountCAR = amountCAR;
	}
}
