/*
 * Holds a payment account that pairs a commerce identifier with an email and a selection flag. It
 * is serializable, so it can be stored or passed as one object. Equality and hash code both depend
 * on commerceId alone, so two instances that differ only in email or selection state count as the
 * same account in sets and list lookups.
 */
package com.beltera.mcs.model;

import java.io.Serializable;

public class PayPalAccount implements Serializable{
	String commerceId;
	String email;
	boolean isSelected = false;
	
	public PayPalAccount(String commerceId, String email) {
		this.commerceId = commerceId;
		this.email = email;	
	}
		
	/**
	 * Matches only an object whose exact class is PayPalAccount, so a subclass instance is never
	 * equal to one. It then compares commerceId without regard to letter case.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
	        return true;
	    }
	    if ((obj == null) || (obj.getClass() != PayPalAccount.class)) {
	        return false;
	    }
	    // object must be PayPalAccount at this point
	    PayPalAccount payPalAccount = (PayPalAccount)obj;
	    return (this.commerceId.equalsIgnoreCase(payPalAccount.commerceId));
	}


	public String getCommerceId() {
		return commerceId;
	}
	public String getEmail() {
		return email;
	}
	@Override
	public int hashCode() {
		try{
		    // we are using 'zero' as initial value of the result
		    int result = 0;
		    // a missing commerceId yields 0
		    result = 31 * result + commerceId.hashCode();
		    return result;
		}catch (NullPointerException e) {
			return 0;
		}
	}
	
	public boolean isSelected() {
		return isSelected;
	}

	public void setCommerceId(String commerceId) {
		try{
			this.commerceId = commerceId;
		}catch (NullPointerException e) {
		}
	}

	public void setEmail(String email) {
		try{	
			this.email = email;
		}catch (NullPointerException e) {
		}
	}

	public void setSelected(boolean isSelected) {
		try{	
			this.isSelected = isSelected;
		}catch (NullPointerException e) {
		}
	}

	
}
