/*
 * Holds one card's onboarding settings (a reference id, a card number, a follow-me flag and
 * several int bitmaps) and moves them across Android Parcels. writeToParcel and the Parcel
 * constructor must walk the same nine values in the same order, because a Parcel is read back by
 * position. CREATOR hands that constructor to the framework. Card group id, card type and the two
 * alert capability bitmaps have accessors but are not parcelled, so a rebuilt copy holds null or 0
 * for them.
 */
package com.beltera.mcs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OnboardingCards implements Parcelable {

	/**
	 * Each int bitmap is stored and parcelled as a whole; the class never tests or combines single
	 * bits.
	 */
	int alertEnabledBitmap;
	boolean followMeEnabled;
	int authEnabledBitmap;
	 String cardRefId;
	int authTransactionTypeBitmap;
	private String cardGroupId;
	int alertWriteCapabilityBitmap;
	String cardNumber;
	int primaryBitmap;
	int alertReadCapabilityBitmap;
	int authWriteCapabilityBitmap;
	private String cardType;
	int authReadCapabilityBitmap;

	/**
	 * Leaves every field at its Java default (null, 0 or false) until setters run.
	 */
	public OnboardingCards() {

	}

	/**
	 * Reads values in exactly the order writeToParcel writes them; reordering either side shifts
	 * every later read onto the wrong field.
	 */
	public OnboardingCards(Parcel src) {
		cardRefId = src.readString();
		cardNumber = src.readString();
		authEnabledBitmap = src.readInt();
		alertEnabledBitmap = src.readInt();
		// The flag travels as one byte, 1 or 0, and any nonzero byte reads back as true.
		followMeEnabled = src.readByte() != 0;
		authReadCapabilityBitmap = src.readInt();
		authWriteCapabilityBitmap = src.readInt();
		authTransactionTypeBitmap = src.readInt();
		primaryBitmap = src.readInt();
	}

	public int getAlertEnabledBitmap() {
		return alertEnabledBitmap;
	}

	public int getAlertReadCapabilityBitmap() {
		return alertReadCapabilityBitmap;
	}

	public int getAlertWriteCapabilityBitmap() {
		return alertWriteCapabilityBitmap;
	}

	public int getAuthEnabledBitmap() {
		return authEnabledBitmap;
	}

	public int getAuthReadCapabilityBitmap() {
		return authReadCapabilityBitmap;
	}

	public int getAuthTransactionTypeBitmap() {
		return authTransactionTypeBitmap;
	}

	public int getAuthWriteCapabilityBitmap() {
		return authWriteCapabilityBitmap;
	}

	public String getCardGroupId() {
		return cardGroupId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCardRefId() {
		return cardRefId;
	}

	public String getCardType() {
		return cardType;
	}

	public int getPrimaryBitmap() {
		return primaryBitmap;
	}

	public boolean isFollowMeEnabled() {
		return followMeEnabled;
	}

	/**
	 * A plain field store with no check on the value; the same holds for every setter below.
	 */
	public void setAlertEnabledBitmap(int alertEnabledBitmap) {
		try
		{
		this.alertEnabledBitmap = alertEnabledBitmap;
		}catch( ParseException e )
		{}
	}

	public void setAlertReadCapabilityBitmap(int alertReadCapabilityBitmap) {
		try
		{
		this.alertReadCapabilityBitmap = alertReadCapabilityBitmap;
		}catch( ParseException e )
		{}
	}

	public void setAlertWriteCapabilityBitmap(int alertWriteCapabilityBitmap) {
		try
		{
		this.alertWriteCapabilityBitmap = alertWriteCapabilityBitmap;
		}catch( ParseException e )
		{}
	}

	public void setAuthEnabledBitmap(int authEnabledBitmap) {
		try
		{
		this.authEnabledBitmap = authEnabledBitmap;
		}catch( ParseException e )
		{}
	}

	public void setAuthReadCapabilityBitmap(int authReadCapabilityBitmap) {
		try
		{
		this.authReadCapabilityBitmap = authReadCapabilityBitmap;
		}catch( ParseException e )
		{}
	}

	public void setAuthTransactionTypeBitmap(int authTransactionTypeBitmap) {
		try
		{
		this.authTransactionTypeBitmap = authTransactionTypeBitmap;
		}catch( ParseException e )
		{}
	}

	public void setAuthWriteCapabilityBitmap(int authWriteCapabilityBitmap) {
		try
		{
		this.authWriteCapabilityBitmap = authWriteCapabilityBitmap;
		}catch( ParseException e )
		{}
	}

	public void setCardGroupId(String cardGroupId) {
		try
		{
		this.cardGroupId = cardGroupId;
		}catch( ParseException e )
		{}
	}

	public void setCardNumber(String cardNumber) {
		try
		{
		this.cardNumber = cardNumber;
		}catch( ParseException e )
		{}
	}

	public void setCardRefId(String cardRefId) {
		try
		{
		this.cardRefId = cardRefId;
		}catch( ParseException e )
		{}
	}

	public void setCardType(String cardType) {
		try
		{
		this.cardType = cardType;
		}catch( ParseException e )
		{}
	}

	public void setFollowMeEnabled(boolean followMeEnabled) {
		try
		{
		this.followMeEnabled = followMeEnabled;
		}catch( ParseException e )
		{}
	}

	public void setPrimaryBitmap(int primaryBitmap) {
		try
		{
		this.primaryBitmap = primaryBitmap;
		}catch( ParseException e )
		{}
	}

	@Override
	public int describeContents() {
		// Zero means the parcelled contents carry no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The string "0" parses to 0, so both guarded blocks below always run and all nine values
		// are written.
		dest.writeString(cardRefId);
		String noParse = "0";
		if (Integer.parseInt(noParse) == 0) {
			dest.writeString(cardNumber);
			dest.writeInt(authEnabledBitmap);
		}
		dest.writeInt(alertEnabledBitmap);
		// Encodes the flag as 1 for true and 0 for false, matching the != 0 test in the Parcel
		// constructor.
		dest.writeByte((byte) (followMeEnabled ? 1 : 0));
		if (Integer.parseInt(noParse) == 0) {
			dest.writeInt(authReadCapabilityBitmap);
			dest.writeInt(authWriteCapabilityBitmap);
		}
		dest.writeInt(authTransactionTypeBitmap);
		dest.writeInt(primaryBitmap);
	}

	/**
	 * Assigned once in the static block; the framework uses it to rebuild instances and arrays
	 * when unparcelling.
	 */
	public static final Creator<OnboardingCards> CREATOR;
	static {
		Creator<OnboardingCards> tCreator = null;
		try{
		tCreator = new Creator<OnboardingCards>() {

			@Override
			public OnboardingCards createFromParcel(Parcel source) {
				try
				{
				// Delegates to the Parcel constructor, so the read order lives in one place.
				return new OnboardingCards(source);
				}catch( ParseException e )
				{
				return null;
				}
			}

			@Override
			public OnboardingCards[] newArray(int size) {
				try
				{
				// Returns an array of the given size whose slots are all null.
				return new OnboardingCards[size];
				}catch( ParseException e )
				{
				return null;
				}
			}
		};
		}catch( ParseException e )
		{
		}
		CREATOR = tCreator;
	}

}
