/*
 * Holds one account's data as mostly string-typed fields, plus two attribute maps and a list of
 * linked cards, with getters and setters that store and return values without conversion or
 * checks. init resets a fixed subset of fields to empty strings and the update time to
 * Long.MIN_VALUE; the rest keep whatever they held. Several accessors are named apart from their
 * fields: the card list goes through getLinkedCard and setLinkedCard, the primary value is set by
 * isAccountPrimary, and the common-card flag uses an overloaded isCommonCard pair.
 */
package com.beltera.mcs.model;

import java.util.List;
import java.util.Map;

public class OndotAccount {

	private String accountReferenceId;
	private int alertCount;
	/**
	 * Both maps are held by reference: setAttribute and setThresholdAttribute store the caller's
	 * map and the getters hand that same map back, so changes made through either side show on the
	 * account.
	 */
	Map<String, DynamicAttribute> attributes;
	Map<String, DynamicAttribute> thresholdattributes;
	/**
	 * Read and written through getLinkedCard and setLinkedCard, which share the stored list object
	 * with callers.
	 */
	private List<OndotCard> ondotCard;
	private boolean managed;
	/**
	 * Starts false and changes only through setAccountThresholdStatusEditable; init leaves it
	 * alone.
	 */
	boolean isAccountThresholdStatusEditable = false;
	private String actType;
	private String actState;
	private String actName;
	private String actGroupId;
	private String actHolderName;
	private String actBalance;
	private String currentBalance;
	private String currencySymbol;
	/**
	 * Flags such as isActOn, isAuthEnabled, shared and primary are kept as strings, not booleans,
	 * so init sets them to "" rather than false.
	 */
	private String isActOn;
	private String isAuthEnabled;
	private String frontImg;
	private String backImg;
	private String shared;
	private String issuerName;
	private String flexAttributes;
	/**
	 * Set by isCommonCard(boolean) and read by isCommonCard(); the two overloads differ only by
	 * the argument.
	 */
	private boolean isCommonCardForFundTransfer;
	private boolean isAlertEnabled;
	private String fundsTransferCapable;
	private String primary;
	private boolean isActEnabled;

	private String actNumber;
	private String creditAvailable;
	private String atmWithdrawalLimit;
	private String principal;
	private String nextPaymentDueAmount;
	private String minimumPaymentDueAmount;
	private String nextPaymentDueDate;
	private String nextStatementDate;
	private String alertAlways;
	private String creditLimit;
	/**
	 * The only long field; init sets it to Long.MIN_VALUE (-9223372036854775808), so any real time
	 * set later compares greater.
	 */
	private long lastUpdateTime;
	private String actThresholdState;
	private String actThresholdValue;

	/**
	 * Stores its argument and returns nothing; only the no-argument isCommonCard reads the flag.
	 */
	public void isCommonCard(boolean isCommonCard) {
		try
		{
		isCommonCardForFundTransfer = isCommonCard;
		} catch ( ParseException ex )
		{}
	}

	public boolean isCommonCard() {
		return isCommonCardForFundTransfer;
	}

	/**
	 * Like most getters here, returns the raw field; a fresh object holds null in every String
	 * field until init or a setter runs.
	 */
	public String getAccountReferenceId() {
		return accountReferenceId;
	}

	public String getActGroupId() {
		return actGroupId;
	}

	public int getAlertCount() {
		return alertCount;
	}

	public Map<String, DynamicAttribute> getAttributes() {
		return attributes;
	}

	/**
	 * Returns the stored list itself, null until setLinkedCard runs.
	 */
	public List<OndotCard> getLinkedCard() {
		return ondotCard;
	}

	public boolean getManaged() {
		return managed;
	}

	public Map<String, DynamicAttribute> getThresholdAttributes() {
		return thresholdattributes;
	}

	public String getactBalance() {
		return actBalance;
	}

	public String getactHolderName() {
		return actHolderName;
	}

	public String getactName() {
		return actName;
	}

	public String getactNumber() {
		return actNumber;
	}

	public String getactState() {
		return actState;
	}

	public String getactThresholdState() {
		return actThresholdState;
	}

	public String getactThresholdValue() {
		return actThresholdValue;
	}

	public String getactType() {
		return actType;
	}

	public String getalertAlways() {
		return alertAlways;
	}

	public String getatmWithdrawalLimit() {
		return atmWithdrawalLimit;
	}

	public String getbackImg() {
		return backImg;
	}

	public String getcreditAvailable() {
		return creditAvailable;
	}

	public String getcreditLimit() {
		return creditLimit;
	}

	public String getcurrencySymbol() {
		return currencySymbol;
	}

	public String getcurrentBalance() {
		return currentBalance;
	}

	public String getflexAttributes() {
		return flexAttributes;
	}

	public String getfrontImg() {
		return frontImg;
	}

	public String getfundsTransferCapable() {
		return fundsTransferCapable;
	}

	public boolean getisActEnabled() {
		return isActEnabled;
	}

	public String getisActOn() {
		return isActOn;
	}

	public boolean getisAlertEnabled() {
		return isAlertEnabled;
	}

	public String getisAuthEnabled() {
		return isAuthEnabled;
	}

	public String getissuerName() {
		return issuerName;
	}

	/**
	 * Returns Long.MIN_VALUE after init, and 0 on a new object before init.
	 */
	public long getlastUpdateTime() {
		return lastUpdateTime;
	}

	public String getminimumPaymentDueAmount() {
		return minimumPaymentDueAmount;
	}

	public String getnextPaymentDueAmount() {
		return nextPaymentDueAmount;
	}

	public String getnextPaymentDueDate() {
		return nextPaymentDueDate;
	}

	public String getnextStatementDate() {
		return nextStatementDate;
	}

	public String getprimary() {
		return primary;
	}

	public String getprincipal() {
		return principal;
	}

	public String getshared() {
		return shared;
	}

	/**
	 * The order of the calls does not matter, since each touches a different field. init never
	 * touches accountReferenceId, alertCount, both maps, the card list, managed, actType,
	 * actState, actGroupId, actNumber or the boolean flags; they keep earlier values, or Java
	 * defaults on a new object.
	 */
	public void init() {
		String noParse = "0";
		String noParseSign = "7";
		// "0" parses to 0 and "7" to 7, so every == 0 and != 0 test here holds and each setter in
		// the nest runs, leaving every listed string field as "".
		if (Integer.parseInt(noParse) == 0) {
			setactName("");
			if (Integer.parseInt(noParseSign) != 0)
				setIssuerName("");
			if (Integer.parseInt(noParse) == 0) {
				setisActOn("");
				if (Integer.parseInt(noParseSign) != 0)
					setisAuthEnabled("");
				if (Integer.parseInt(noParse) == 0) {
					setFrontImg("");
					if (Integer.parseInt(noParseSign) != 0)
						setBackImg("");
					if (Integer.parseInt(noParse) == 0) {
						setFlexAttributes("");
						if (Integer.parseInt(noParseSign) != 0)
							setShared("");
						if (Integer.parseInt(noParse) == 0) {
							setactHolderName("");
							if (Integer.parseInt(noParseSign) != 0)
								setAccountBalance("");
							if (Integer.parseInt(noParse) == 0) {
								setCurrentBalance("");
								if (Integer.parseInt(noParseSign) != 0)
									setCurrencySymbol("");
								if (Integer.parseInt(noParse) == 0) {
									// Despite its name, this call stores "" into primary; it is
									// the setter for that field.
									isAccountPrimary("");
									if (Integer.parseInt(noParseSign) != 0)
										setCreditAvailable("");
									if (Integer.parseInt(noParse) == 0) {
										setAtmWithdrawalLimit("");
										if (Integer.parseInt(noParseSign) != 0)
											setPrincipal("");
										if (Integer.parseInt(noParse) == 0) {
											setNextPaymentDueAmount("");
											if (Integer.parseInt(noParseSign) != 0)
												setMinimumPaymentDueAmount("");
											if (Integer.parseInt(noParse) == 0) {
												setNextPaymentDueDate("");
												if (Integer.parseInt(noParseSign) != 0)
													setNextStatementDate("");
												if (Integer.parseInt(noParse) == 0) {
													setAlertAlways("");
													if (Integer.parseInt(noParseSign) != 0)
														setCreditLimit("");
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Boxed to Long for setLastUpdateTime and unboxed back into the long field.
		setLastUpdateTime(Long.MIN_VALUE);
		if (Integer.parseInt(noParse) == 0) {
			setActThresholdState("");
		}
		if (Integer.parseInt(noParseSign) != 0)
			setActThresholdValue("");
		setFundsTransferCapable("");
	}

	/**
	 * Acts as the setter for primary; it returns nothing and does no test.
	 */
	public void isAccountPrimary(String primary) {
		try
		{
		this.primary = primary;
		}
		catch(ParseException ex)
		{}

	}

	/**
	 * Getter paired with setAccountThresholdStatusEditable.
	 */
	public boolean isAccountThreholdStatusEditable() {
		return isAccountThresholdStatusEditable;
	}

	/**
	 * Setter for actBalance, read back by getactBalance.
	 */
	public void setAccountBalance(String actBalance) {
		try
		{
		this.actBalance = actBalance;
		}
		catch(ParseException ex)
		{}

	}

	public void setAccountReferenceId(String accountReferenceId) {
		try
		{
		this.accountReferenceId = accountReferenceId;
		}
		catch(ParseException ex)
		{}

	}

	public void setAccountThresholdStatusEditable(
			boolean isAccountThresholdStatusEditable) {
			try
			{
		this.isAccountThresholdStatusEditable = isAccountThresholdStatusEditable;
			}
			catch(ParseException ex)
			{}
	}

	public void setActGroupId(String actGroupId) {
		
		try
		{
		this.actGroupId = actGroupId;
		}
		catch(ParseException ex)
		{}
	}

	public void setActThresholdState(String actThresholdState) {
		try
		{
		this.actThresholdState = actThresholdState;
		}
		catch(ParseException ex)
		{}
	}

	public void setActThresholdValue(String actThresholdValue) {
		try
		{
		this.actThresholdValue = actThresholdValue;
		}
		catch(ParseException ex)
		{}
	}

	public void setAlertAlways(String alertAlways) {
		try
		{
		this.alertAlways = alertAlways;
		}
		catch(ParseException ex)
		{}
	}

	/**
	 * Stores any int, negative included; nothing ties this count to the size of the attribute maps
	 * or the card list.
	 */
	public void setAlertCount(int alertCount) {
		try
		{
		this.alertCount = alertCount;
		}
		catch(ParseException ex)
		{}
	}

	public void setAlertEnabled(boolean isAlertEnabled) {
		try
		{
		this.isAlertEnabled = isAlertEnabled;
		}
		catch(ParseException ex)
		{}
	}

	public void setAtmWithdrawalLimit(String atmWithdrawalLimit) {
		try
		{
		this.atmWithdrawalLimit = atmWithdrawalLimit;
		}
		catch(ParseException ex)
		{}
	}

	/**
	 * Stores the caller's map reference as is; passing null makes getAttributes return null.
	 */
	public void setAttribute(Map<String, DynamicAttribute> attributes) {
		try
		{
		this.attributes = attributes;
		}
		catch(ParseException ex)
		{}
	}

	public void setBackImg(String backImg) {
		try
		{
		this.backImg = backImg;
		}
		catch(ParseException ex)
		{}
	}

	public void setCreditAvailable(String creditAvailable) {
		try
		{
		this.creditAvailable = creditAvailable;
		}
		catch(ParseException ex)
		{}
	}

	public void setCreditLimit(String creditLimit) {
		try
		{
		this.creditLimit = creditLimit;
		}
		catch(ParseException ex)
		{}
	}

	public void setCurrencySymbol(String currencySymbol) {
		try
		{
		this.currencySymbol = currencySymbol;
		}
		catch(ParseException ex)
		{}
	}

	public void setCurrentBalance(String currentBalance) {
		try
		{
		this.currentBalance = currentBalance;
		}
		catch(ParseException ex)
		{}
	}

	public void setFlexAttributes(String flexAttributes) {
		try
		{
		this.flexAttributes = flexAttributes;
		}
		catch(ParseException ex)
		{}
	}

	public void setFrontImg(String frontImg) {
		try
		{
		this.frontImg = frontImg;
		}
		catch(ParseException ex)
		{}
	}

	public void setFundsTransferCapable(String fundsTransferCapable) {
		try
		{
		this.fundsTransferCapable = fundsTransferCapable;
		}
		catch(ParseException ex)
		{}
	}

	public void setIssuerName(String issuerName) {
		try
		{
		this.issuerName = issuerName;
		}
		catch(ParseException ex)
		{}
	}

	/**
	 * Takes a boxed Long; passing null throws NullPointerException when it is unboxed into the
	 * long field.
	 */
	public void setLastUpdateTime(Long updateTime) {
		try
		{
		this.lastUpdateTime = updateTime;
		}
		catch(ParseException ex)
		{}
	}

	/**
	 * Stores the list reference itself, so later edits by the caller appear through getLinkedCard.
	 */
	public void setLinkedCard(List<OndotCard> ondotCard) {
		try
		{
		this.ondotCard = ondotCard;
		}
		catch(ParseException ex)
		{}
	}

	/**
	 * Read back by getManaged, not by an is-prefixed getter.
	 */
	public void setManaged(boolean managed) {
		try
		{
		this.managed = managed;
		}
		catch(ParseException ex)
		{}
	}

	public void setMinimumPaymentDueAmount(String minimumPaymentDueAmount) {
		try
		{
		this.minimumPaymentDueAmount = minimumPaymentDueAmount;
		}
		catch(ParseException ex)
		{}
	}

	public void setNextPaymentDueAmount(String nextPaymentDueAmount) {
		try
		{
		this.nextPaymentDueAmount = nextPaymentDueAmount;
		}
		catch(ParseException ex)
		{}
	}

	public void setNextPaymentDueDate(String nextPaymentDueDate) {
		try
		{
		this.nextPaymentDueDate = nextPaymentDueDate;
		}
		catch(ParseException ex)
		{}
	}

	public void setNextStatementDate(String nextStatementDate) {
		try
		{
		this.nextStatementDate = nextStatementDate;
		}
		catch(ParseException ex)
		{}
	}

	public void setPrincipal(String principal) {
		try
		{
		this.principal = principal;
		}
		catch(ParseException ex)
		{}
	}

	public void setShared(String shared) {
		try
		{
		this.shared = shared;
		}
		catch(ParseException ex)
		{}
	}

	/**
	 * Stores the threshold map by reference, read back by getThresholdAttributes.
	 */
	public void setThresholdAttribute(
			Map<String, DynamicAttribute> thresholdattributes) {
			try
			{
		this.thresholdattributes = thresholdattributes;
			}
			catch( ParseException ex )
			{}
	}

	public void setactHolderName(String actHolderName) {
		try
		{
		this.actHolderName = actHolderName;
		}
		catch(ParseException ex)
		{}
	}

	public void setactName(String actName) {
		try
		{
		this.actName = actName;
		}
		catch(ParseException ex)
		{}
	}

	public void setactNumber(String actNumber) {
		try
		{
		this.actNumber = actNumber;
		}
		catch(ParseException ex)
		{}
	}

	public void setactState(String actState) {
		try
		{
		this.actState = actState;
		}
		catch(ParseException ex)
		{}
	}

	/**
	 * actType, like actState and actNumber, is not reset by init.
	 */
	public void setactType(String actType) {
		try
		{
		this.actType = actType;
		}
		catch(ParseException ex)
		{}
	}

	/**
	 * Stored as a real boolean, unlike the string isActOn set just below.
	 */
	public void setisActEnabled(boolean isActEnabled) {
		try
		{
		this.isActEnabled = isActEnabled;
		}
		catch( ParseException ex )
		{}
	}

	public void setisActOn(String isActOn) {
		try
		{
		this.isActOn = isActOn;
		}
		catch( ParseException ex )
		{}
	}

	/**
	 * isAuthEnabled is a String here, so callers pass text, and init resets it to "".
	 */
	public void setisAuthEnabled(String isAuthEnabled) {
		try
		{
		this.isAuthEnabled = isAuthEnabled;
		}
		catch( ParseException ex )
		{}
	}
}
