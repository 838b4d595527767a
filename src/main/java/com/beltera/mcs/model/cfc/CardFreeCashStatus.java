/*
 * Turns a loosely typed map into a serializable card-free cash status. The status holds whether
 * the user is enrolled, an access code, an amount, a maximum amount and a maximum life span.
 * create copies each value whose key the map reports as present. Any field without a key keeps its
 * Java default: false, null, 0.0 or 0.
 */
package com.beltera.mcs.model.cfc;

import com.beltera.mcs.IntKeyXorDecoder;

import java.io.Serializable;
import java.util.Map;

public class CardFreeCashStatus implements Serializable {

	public static final String KEY_IS_USER_ENROLLED = "";
	public static final String KEY_ACCESS_CODE = "";
	public static final String KEY_AMOUNT = "";
	public static final String KEY_MAX_LIFE_SPAN = "";
	public static final String KEY_MAX_AMOUNT = "";

	private boolean isUserEnrolled;
	private String accessCode;
	private double amount, maxAmount;
	private int maxLifeSpan;

	/**
	 * Returns null for a null map and otherwise always returns a new status. Each present value is
	 * cast to its boxed type and then unboxed. A value of another type throws ClassCastException,
	 * and a null value for a primitive field throws NullPointerException.
	 */
	public static CardFreeCashStatus create(Map<String, Object> info) {

		if (info == null) {
			return null;
		}

		CardFreeCashStatus status = new CardFreeCashStatus();

		if (info.containsKey(IntKeyXorDecoder.decryptStringWithKey(106,
				"")))
			status.setUserEnrolled(((Boolean) info
					.get(IntKeyXorDecoder.decryptStringWithKey(115,
							""))).booleanValue());

		if (info.containsKey(IntKeyXorDecoder.decryptStringWithKey(-55,
				"")))
			status.setAccessCode((String) info
					.get(IntKeyXorDecoder.decryptStringWithKey(-81,
							"")));

		// The amount must arrive as a Double. An Integer such as 50 fails the cast, while 50.0
		// passes.
		if (info.containsKey(IntKeyXorDecoder.decryptStringWithKey(6,
				"")))
			status.setAmount(((Double) info
					.get(IntKeyXorDecoder.decryptStringWithKey(86,
							""))).doubleValue());

		if (info.containsKey(IntKeyXorDecoder.decryptStringWithKey(53,
				"")))
			status.setMaxAmount(((Double) info
					.get(IntKeyXorDecoder.decryptStringWithKey(37,
							""))).doubleValue());

		// maxLifeSpan must arrive as an Integer. A Long or Double, for example 30L or 30.0, fails
		// the cast even though it holds the same number.
		if (info.containsKey(IntKeyXorDecoder.decryptStringWithKey(-29,
				"")))
			status.setMaxLifeSpan(((Integer) info
					.get(IntKeyXorDecoder.decryptStringWithKey(50,
							""))).intValue());
 

		return status;
	}

	/**
	 * @return the accessCode
	 */
	public String getAccessCode() {
		return accessCode;
	}

	/**
	 * @return the amount
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * @return the maxAmount
	 */
	public double getMaxAmount() {
		return maxAmount;
	}

	/**
	 * @return the maxLifeSpan
	 */
	public int getMaxLifeSpan() {
		return maxLifeSpan;
	}

	/**
	 * @return the isUserEnrolled
	 */
	public boolean isUserEnrolled() {
		return isUserEnrolled;
	}

	/**
	 * @param accessCode
	 *            the accessCode to set
	 */
	public void setAccessCode(String accessCode) {
		try{
			this.accessCode = accessCode;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(double amount) {
		try{
			this.amount = amount;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param maxAmount
	 *            the maxAmount to set
	 */
	public void setMaxAmount(double maxAmount) {
		
		try{
			this.maxAmount = maxAmount;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param maxLifeSpan
	 *            the maxLifeSpan to set
	 */
	public void setMaxLifeSpan(int maxLifeSpan) {
		try{
			this.maxLifeSpan = maxLifeSpan;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param isUserEnrolled
	 *            the isUserEnrolled to set
	 */
	public void setUserEnrolled(boolean isUserEnrolled) {
		try{
			this.isUserEnrolled = isUserEnrolled;
		}catch(Exception e){
			
		}
	}

}
