/*
 * Holds one shared card user as a mutable bean whose fields are filled one at a time through the
 * setters. No setter checks or converts its value, and each int field reads 0 and each object
 * field null until it is set.
 */
package com.beltera.mcs.model;

import java.util.HashMap;

/**
 * A user that a card is shared with, as stored in the shared-card-user table.
 */
public class OnDotSharedCardUser {

	private String sharedCardReferenceId;
	private String cardReferenceId;
	private String emailAddress;
	/**
	 * An int rather than a boolean; whatever number is given is stored as it is.
	 */
	private int primary;
	private boolean accountVisible;
	/**
	 * Stored as given; this class never reads its bits.
	 */
	private int controlCapableBitmap;
	private String ownerId;
	private String holderFullName;
	private HashMap<String,Object> pendingRequests;
	private int sharedCardUserStatus;
	private int inviteId;
	private int accessLevel;

	public String getSharedCardReferenceId() {
		return sharedCardReferenceId;
	}

	public void setSharedCardReferenceId(String sharedCardReferenceId) {
		this.sharedCardReferenceId = sharedCardReferenceId;
	}

	public void setCardReferenceId(String cardReferenceId) {
		this.cardReferenceId = cardReferenceId;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public int getPrimary() {
		return primary;
	}

	public void setPrimary(int primary) {
		this.primary = primary;
	}

	public void setAccountVisible(boolean accountVisible) {
		this.accountVisible = accountVisible;
	}

	public void setControlCapableBitmap(int controlCapableBitmap) {
		this.controlCapableBitmap = controlCapableBitmap;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getHolderFullName() {
		return holderFullName;
	}

	public void setHolderFullName(String holderFullName) {
		this.holderFullName = holderFullName;
	}

	/**
	 * Keeps the map that is passed in, not a copy, so later changes to that map show through this
	 * object.
	 */
	public void setPendingRequests(HashMap<String,Object> pendingRequests) {
		this.pendingRequests = pendingRequests;
	}

	public int getSharedCardUserStatus() {
		return sharedCardUserStatus;
	}

	public void setSharedCardUserStatus(int sharedCardUserStatus) {
		this.sharedCardUserStatus = sharedCardUserStatus;
	}

	public int getInviteId() {
		return inviteId;
	}

	public void setInviteId(int inviteId) {
		this.inviteId = inviteId;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
	}
}
