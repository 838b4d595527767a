/*
 * Holds one fee transaction's amount, date and two descriptions as mutable fields, filled by
 * setters or by with-methods that return the same instance for chaining. toString joins the fields
 * into one labelled text, taking its label strings from IntKeyXorDecoder each time it is called.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.IntKeyXorDecoder;

public class FeesTransaction
{
	/**
	 * A boxed Double, so the amount can be absent, and toString then prints null for it.
	 */
	private Double amount;
	private String	shortDescription ;
	/**
	 * The date is kept as text exactly as given; nothing here parses or checks it.
	 */
	private String	transactionDate ;
	private String	transactionDescription;
	


	
	
	
	public Double getAmount() {
		return amount;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getTransactionDate() {
		return transactionDate;
	}
	public String getTransactionDescription() {
		return transactionDescription;
	}
	

	public void setAmount(Double amount ){
        try{
            this.amount = amount;
        }catch (Exception e)
        {
        }
        return;
        
    }

	

	public void setShortDescription(String shortDescription) {
		try{
			this.shortDescription = shortDescription;
		}catch (Exception e)
		{
		}
		return;	
	}
	
	public void setTransactionDate(String transactionDate) {
		try{
			this.transactionDate = transactionDate;
		}catch (Exception e)
		{
		}
		return;	
	}

	public void setTransactionDescription(String transactionDescription) {
		try{
			this.transactionDescription = transactionDescription;
		}catch (Exception e)
		{
		}
		return;	
	}
	
	
	/**
	 * Appends the date, description, short description and amount in that order, each after a
	 * label decoded with its own key. Each of the three text values is followed by a single quote,
	 * and the amount is followed by a closing brace. A null field prints as null through
	 * StringBuilder.append.
	 */
	@Override
	public String toString(){
		StringBuilder  result = new StringBuilder();
		
		result.append(IntKeyXorDecoder.decryptStringWithKey( 27, "]yxmKr`lpefrnggq\u007f~l`|qrfz{{Rvl|'<"));
		result.append(this.transactionDate);
		result.append('\''); 
		result.append(IntKeyXorDecoder.decryptStringWithKey( -21, "gl9<.>\"30 <99\u001c<)8.4.+inl>#"));
		result.append(this.transactionDescription);
		result.append('\''); 
		result.append(IntKeyXorDecoder.decryptStringWithKey( -9, "{x*24.)\u001a:sbpjtqohf4-"));
		result.append(this.shortDescription);
		result.append('\''); 
		result.append(IntKeyXorDecoder.decryptStringWithKey( 4, "(%gjg|d\u007f1"));
		result.append(this.amount);
		result.append('}');
		
		return result.toString();
	}

	public FeesTransaction withAmount(Double amount) {	
		try{
			this.setAmount(amount);
			return this;
        }catch (Exception e)
        {
            return null;
        }	
	}

	public FeesTransaction withShortDescription(String shortDescription) {	
		try{
		this.setShortDescription(shortDescription);
		return this;
		}catch (Exception e)
        {
            return null;
        }
	}

	/**
	 * Assigns the field directly, where the other with-methods call their setters; the result is
	 * the same.
	 */
	public FeesTransaction withTransactionDate(String transactionDate) {	
		try{
		this.transactionDate=transactionDate;
		return this;
		}catch (Exception e)
        {
            return null;
        }
	}

	public FeesTransaction withTransactionDescription(String transactionDescription) {	
		try{
		this.setTransactionDescription(transactionDescription);
		   return this;
    		}catch (Exception e)
            {
                return null;
            }
	}

	
}
