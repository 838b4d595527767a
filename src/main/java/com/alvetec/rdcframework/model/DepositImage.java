package com.alvetec.rdcframework.model;

/**
 * A row of the DepositImage table: the captured images of one deposit item.
 */
public class DepositImage {

	public String member;
	public long itemId;
	public byte[] imageFront;
	public byte[] imageFrontColor;
	public byte[] imageBack;
	public byte[] imageBackColor;

	public DepositImage(String member, long itemId) {
		this.member = member;
		this.itemId = itemId;
	}
}
