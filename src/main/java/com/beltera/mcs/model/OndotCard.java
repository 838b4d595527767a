/*
 * Holds the state of one card as a mutable bean: identity and number strings, status flags, spend
 * and alert figures, scheduled-payment dates, and lists of linked accounts, transactions, shared
 * users and dynamic links. The constructor sets a few defaults. init() can then blank most
 * descriptive strings and flags and push both timestamps to Long.MIN_VALUE. Nearly every other
 * member is a getter or setter over one field, so values come back exactly as last stored, with no
 * validation or conversion. Apart from the constructor and init(), only setEligibleWithPno writes
 * more than one field, and only setCardSharedUser builds state, appending to a list it creates on
 * first use.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are filled one at a time through setters, so a partly filled card is a normal state. Any
 * object, list or map field that was never set reads back as null, because the constructor fills
 * only a handful of defaults.
 */
public class OndotCard {
	private String supportedFeature;
	/**
	 * Stays null until the first setCardSharedUser call creates it. getSharedCardUserList hands
	 * out this same list object, so changes made through it show up here.
	 */
	private List<OnDotSharedCardUser> listSharedUsers;
	private String cardBinToken;
	private String cardBinId;
	private String cardId;
	/**
	 * Written by setCardNumber and read back by getCrdNo. init() leaves it untouched, while it
	 * clears crdNoTkn.
	 */
	private String cardNumber;
	private String crdNoTkn;
	private String cardExp;
	private String cardType;
	private String cardHolderName;
	private String cardUserName;
	/**
	 * These three enable flags are forced to false by init().
	 */
	private boolean isAlertEnabled;
	private boolean isAuthEnabled;
	private boolean isCardEnabled;
	private String cardNetworkType;
	private String atmWithdrawalLimit;
	private String supportedNetwork;
	private String currentBalance;
	private String currencySymbol;
	/**
	 * Both this field and lastUpdateTime are longs. init() sets them to Long.MIN_VALUE, so a
	 * blanked card reports that value rather than 0.
	 */
	private long cardIssueDate;
	private long lastUpdateTime;
	/**
	 * Starts at -1 from the constructor rather than the int default of 0. init() does not touch
	 * it.
	 */
	private int operationalStatus;
	/**
	 * False after the constructor but true after init(), so whether init() has run changes what
	 * getAdministrativeState returns.
	 */
	private boolean administrativeState;
	private String issuerName;
	private String primaryAccountType;
	private String primaryAccountNumber;
	private String flexAttributes;
	private String pno;
	private String cardGroupId;
	private String cardStateCommonCode;
	private String cardInstrumentTypeCode;
	private String cardState;
	/**
	 * A list of untyped maps. The setter stores the list reference it is given and does not check
	 * its contents.
	 */
	private List<HashMap<String, Object>> cardAttributes;
	private List<OndotTransaction> latestTransactionList;
	private CardItemModel cardItemModel;
	private List<PayPalAccount> payPalAccountList;
	private DigitalCardInfo digitalCardInfo;
	private String paymentDueDate;
	private double monthlySpend;
	private String homeCountryId;
	private String minDuePayment;
	private String oneTimePaymentScheduledDate;
	private String autoPayScheduledDate;
	/**
	 * canAddPushProvisioning starts true, while the two eligibility flags start false.
	 * setEligibleWithPno writes both eligibility flags together with pno in one call.
	 */
	private boolean isEligibleWallet;
	private boolean isEligibleSamsung;
	private boolean canAddPushProvisioning;
	private boolean isPaymentPayOffEnabled;
	private boolean isReportedLostStolen;
	private double monthlyDeposit;
	private double monthlyRecurring;
	private boolean autoPayOn;
	private List<OndotAccount> linkedAccounts;
	private boolean isPayPalEligible;
	/**
	 * Toggled by flip() and false from the constructor. After an odd number of flip() calls,
	 * isFliped() returns true.
	 */
	private boolean isFliped;
	private boolean messageAvailable;
	/**
	 * An int, not a boolean. setPrimary stores any value without a range check.
	 */
	private int primary;
	private Map<String, DynamicAttribute> attributes;
	/**
	 * The alert and auth bitmap fields are plain ints copied through their setters. This class
	 * never reads or tests individual bits.
	 */
	private int alertEnabledBitmap;
	private double alertmonthlySpend;
	private int alertReadCapabilityBitmap;
	private double alertweeklySpend;
	/**
	 * Despite its name, this field holds the shared-user count: setSharedUsersCount writes it and
	 * getSharedUsersCount reads it. It is set independently of listSharedUsers, so adding a user
	 * does not change it.
	 */
	private int alertCount;
	private int authEnabledBitmap;
	private double authMonthlySpendLimits;
	private int authReadCapabilityBitmap;
	private int authWriteCapabilityBitmap;
	private double weeklySpend;
	/**
	 * A String, unlike the boolean on/off flags. getisCardOn returns exactly the text passed to
	 * setIsCardOn.
	 */
	private String isCardOn;
	private boolean managed;
	private List<DynamicLinkPageGroup> dynamicLinks;
	/**
	 * Written by setEmptyCard and read by isAddCardView().
	 */
	private boolean isAddCardView;

	/**
	 * Returns true on a fresh card because the constructor sets it so. It changes only when
	 * setCanAddPushProvisioning is called.
	 */
	public boolean canAddPushProvisioning() {
		return canAddPushProvisioning;
	}

	/**
	 * Inverts isFliped in place, so two calls in a row restore the earlier value.
	 */
	public void flip() {
		try {
			isFliped = !isFliped;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public boolean getAdministrativeState() {
		return this.administrativeState;
	}

	public int getAlertEnableBitmap() {
		return this.alertEnabledBitmap;
	}

	public double getAlertMonthlySpend() {
		return this.alertmonthlySpend;
	}

	public int getAlertReadCapability() {
		return this.alertReadCapabilityBitmap;
	}

	public double getAlertWeeklySpend() {
		return this.alertweeklySpend;
	}

	public Map<String, DynamicAttribute> getAttributes() {
		return this.attributes;
	}

	public int getAuthEnableBitmap() {
		return this.authEnabledBitmap;
	}

	public double getAuthMonthlySpendLimits() {
		return this.authMonthlySpendLimits;
	}

	public int getAuthReadCapability() {
		return this.authReadCapabilityBitmap;
	}

	public int getAuthWriteCapability() {
		return this.authWriteCapabilityBitmap;
	}

	public String getAutoPayScheduledDate() {
		return this.autoPayScheduledDate;
	}

	public List<HashMap<String, Object>> getCardAttributes() {
		return this.cardAttributes;
	}

	public String getCardBinId() {
		return this.cardBinId;
	}

	public String getCardBinToken() {
		return this.cardBinToken;
	}

	public String getCardGroupId() {
		return this.cardGroupId;
	}

	public String getCardInstrumentTypeCode() {
		return this.cardInstrumentTypeCode;
	}

	public CardItemModel getCardItemModel() {
		return this.cardItemModel;
	}

	public String getCardStateCommonCode() {
		return this.cardStateCommonCode;
	}

	/**
	 * Returns cardNumber, the field written by setCardNumber, not the crdNoTkn field.
	 */
	public String getCrdNo() {
		return this.cardNumber;
	}

	public String getCrdNoTkn() {
		return this.crdNoTkn;
	}

	public String getCurrencySymbol() {
		return this.currencySymbol;
	}

	public DigitalCardInfo getDigitalCardInfo() {
		return this.digitalCardInfo;
	}

	public List<DynamicLinkPageGroup> getDynamicLinks() {
		return this.dynamicLinks;
	}

	public String getHomeCountry() {
		return this.homeCountryId;
	}

	public List<OndotTransaction> getLatestTransactionList() {
		return this.latestTransactionList;
	}

	public List<OndotAccount> getLinkedAccount() {
		return this.linkedAccounts;
	}

	public boolean getManaged() {
		return this.managed;
	}

	public String getMinDuePayment() {
		return this.minDuePayment;
	}

	public double getMonthlyDeposit() {
		return this.monthlyDeposit;
	}

	public double getMonthlyRecurring() {
		return this.monthlyRecurring;
	}

	public double getMonthlySpend() {
		return this.monthlySpend;
	}

	public String getOneTimePaymentScheduledDate() {
		return this.oneTimePaymentScheduledDate;
	}

	public int getOperationalStatus() {
		return this.operationalStatus;
	}

	public List<PayPalAccount> getPayPalAccountList() {
		return this.payPalAccountList;
	}

	public String getPaymentDueDate() {
		return this.paymentDueDate;
	}

	public String getPno() {
		return this.pno;
	}

	public int getPrimary() {
		return this.primary;
	}

	/**
	 * Returns the internal list itself, or null if no user was ever added. Adding to the returned
	 * list has the same effect as calling setCardSharedUser, except that it fails when the list is
	 * still null.
	 */
	public List<OnDotSharedCardUser> getSharedCardUserList() {
		return this.listSharedUsers;
	}

	/**
	 * Reads alertCount, which only setSharedUsersCount writes.
	 */
	public int getSharedUsersCount() {
		return this.alertCount;
	}

	public String getSupportedFeature() {
		return this.supportedFeature;
	}

	public double getWeeklySpend() {
		return this.weeklySpend;
	}

	public String getatmWithdrawalLimit() {
		return this.atmWithdrawalLimit;
	}

	public String getcardExp() {
		return this.cardExp;
	}

	public String getcardHolderName() {
		return this.cardHolderName;
	}

	public String getcardId() {
		return this.cardId;
	}

	public long getcardIssueDate() {
		return this.cardIssueDate;
	}

	public String getcardNetworkType() {
		return this.cardNetworkType;
	}

	public String getcardState() {
		return this.cardState;
	}

	public String getcardType() {
		return this.cardType;
	}

	public String getcardUserName() {
		return this.cardUserName;
	}

	public String getcurrentBalance() {
		return this.currentBalance;
	}

	public String getflexAttributes() {
		return this.flexAttributes;
	}

	public boolean getisAlertEnabled() {
		return this.isAlertEnabled;
	}

	public boolean getisAuthEnabled() {
		return this.isAuthEnabled;
	}

	public boolean getisCardEnabled() {
		return this.isCardEnabled;
	}

	public String getisCardOn() {
		return this.isCardOn;
	}

	public String getissuerName() {
		return this.issuerName;
	}

	public long getlastUpdateTime() {
		return this.lastUpdateTime;
	}

	public String getprimaryAccountNumber() {
		return this.primaryAccountNumber;
	}

	public String getprimaryAccountType() {
		return this.primaryAccountType;
	}

	public String getsupportedNetwork() {
		return this.supportedNetwork;
	}

	/**
	 * Resets a fixed subset of fields. crdNoTkn, expiry, user name, network type, flex attributes,
	 * issuer, holder name, primary account number and type, ATM limit, supported network and
	 * balance become empty strings. The three enable flags become false, both timestamps become
	 * Long.MIN_VALUE, and administrativeState becomes true. cardId, cardNumber, the lists, maps
	 * and spend figures keep their values, so calling it on a filled card leaves old and blank
	 * values side by side.
	 */
	public void init() {
		this.setCrdNoTkn("");
		this.setCardExp("");
		this.setcardUserName("");
		this.setCardEnabled(false);
		this.setAlertEnabled(false);
		this.setAuthEnabled(false);
		this.setCardNetworkType("");
		this.setFlexAttributes("");
		this.setIssuerName("");
		this.setCardHolderName("");
		this.setPrimaryAccountNumber("");
		this.setPrimaryAccountType("");
		// -9223372036854775808L is Long.MIN_VALUE, the smallest long value.
		this.setCardIssueDate(-9223372036854775808L);
		this.setAtmWithdrawalLimit("");
		this.setSupportedNetwork("");
		this.setCurrentBalance("");
		this.setLastUpdateTime(-9223372036854775808L);
		// Opposite of the constructor, which sets this field to false.
		this.setAdministrativeState(true);
	}

	public boolean isAddCardView() {
		return this.isAddCardView;
	}

	public boolean isAutoPayOn() {
		return this.autoPayOn;
	}

	public boolean isEligibleSamsung() {
		return this.isEligibleSamsung;
	}

	public boolean isEligibleWallet() {
		return this.isEligibleWallet;
	}

	public boolean isFliped() {
		return this.isFliped;
	}

	public boolean isMessageAvailable() {
		return this.messageAvailable;
	}

	/**
	 * Returns the flag as last set. The constructor starts it at false.
	 */
	public boolean isPayPalEligible() {
		try {
			return this.isPayPalEligible;
		} catch (ArrayOutOfBoundsException e) {
			return false;
		}
	}

	public boolean isPaymentPayOffEnabled() {
		return this.isPaymentPayOffEnabled;
	}

	public boolean isReportedLostStolen() {
		return this.isReportedLostStolen;
	}

	public void setAdministrativeState(boolean adminState) {
		try {
			this.administrativeState = adminState;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAlertEnableBitmap(int alertEnableBitmap) {
		try {
			this.alertEnabledBitmap = alertEnableBitmap;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAlertEnabled(boolean isAlertEnabled) {
		try {
			this.isAlertEnabled = isAlertEnabled;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAlertMonthlySpend(double alertMonthlySpend) {
		try {
			this.alertmonthlySpend = alertMonthlySpend;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAlertReadCapability(int alertReadCapability) {
		try {
			this.alertReadCapabilityBitmap = alertReadCapability;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAlertWeeklySpend(double alertWeeklySpend) {
		try {
			this.alertweeklySpend = alertWeeklySpend;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAtmWithdrawalLimit(String atmWithdrawalLimit) {
		try {
			this.atmWithdrawalLimit = atmWithdrawalLimit;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Replaces the whole attributes map with the given reference, null included. It does not merge
	 * keys into an existing map.
	 */
	public void setAttribute(Map<String, DynamicAttribute> attributes) {
		try {
			this.attributes = attributes;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAuthEnableBitmap(int authEnableBitmap) {
		try {
			this.authEnabledBitmap = authEnableBitmap;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAuthEnabled(boolean isAuthEnabled) {
		try {
			this.isAuthEnabled = isAuthEnabled;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAuthMonthlySpendLimits(double authMonthlySpendLimits) {
		try {
			this.authMonthlySpendLimits = authMonthlySpendLimits;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAuthReadCapability(int authReadCapability) {
		try {
			this.authReadCapabilityBitmap = authReadCapability;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAuthWriteCapability(int authWriteCapability) {
		try {
			this.authWriteCapabilityBitmap = authWriteCapability;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setAutoPayOn(boolean autoPayOn) {
		try {
			this.autoPayOn = autoPayOn;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Stores its argument in autoPayScheduledDate. Despite the parameter name, it does not touch
	 * the paymentDueDate field, which only setPaymentDueDate writes.
	 */
	public void setAutoPayScheduledDate(String paymentDueDate) {
		try {
			this.autoPayScheduledDate = paymentDueDate;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCanAddPushProvisioning(boolean canAddPushProvisioning) {
		try {
			this.canAddPushProvisioning = canAddPushProvisioning;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardAttributes(List<HashMap<String, Object>> cardAttributes) {
		try {
			this.cardAttributes = cardAttributes;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardBinId(String cardBinId) {
		try {
			this.cardBinId = cardBinId;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardBinToken(String cardBinToken) {
		try {
			this.cardBinToken = cardBinToken;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardEnabled(boolean isCardEnabled) {
		try {
			this.isCardEnabled = isCardEnabled;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardExp(String cardExp) {
		try {
			this.cardExp = cardExp;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardGroupId(String cardGroupId) {
		try {
			this.cardGroupId = cardGroupId;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardHolderName(String cardHolderName) {
		try {
			this.cardHolderName = cardHolderName;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardInstrumentTypeCode(String cardInstrumentTypeCode) {
		try {
			this.cardInstrumentTypeCode = cardInstrumentTypeCode;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardIssueDate(long cardIssueDate) {
		try {
			this.cardIssueDate = cardIssueDate;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardItemModel(CardItemModel cardItemModel) {
		try {
			this.cardItemModel = cardItemModel;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardNetworkType(String cardNetworkType) {
		try {
			this.cardNetworkType = cardNetworkType;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Writes cardNumber, which is read through getCrdNo.
	 */
	public void setCardNumber(String crdNo) {
		try {
			this.cardNumber = crdNo;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Appends to listSharedUsers, first creating an empty ArrayList if the field is null.
	 * Duplicates and null entries are accepted as given, and alertCount is not updated. For
	 * example, adding the same user twice leaves a list of size 2, while getSharedUsersCount still
	 * returns its earlier value.
	 */
	public void setCardSharedUser(OnDotSharedCardUser sharedCardUser) {
		if (this.listSharedUsers == null) {
			this.listSharedUsers = new ArrayList<>();
		}

		this.listSharedUsers.add(sharedCardUser);
	}

	public void setCardState(String cardState) {
		try {
			this.cardState = cardState;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCardStateCommonCode(String cardStateCommonCode) {
		try {
			this.cardStateCommonCode = cardStateCommonCode;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCrdNoTkn(String crdNoTkn) {
		try {
			this.crdNoTkn = crdNoTkn;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCurrencySymbol(String currencySymbol) {
		try {
			this.currencySymbol = currencySymbol;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setCurrentBalance(String currentBalance) {
		try {
			this.currentBalance = currentBalance;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setDigitalCardInfo(DigitalCardInfo digitalCardInfo) {
		try {
			this.digitalCardInfo = digitalCardInfo;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setDynamicLinks(List<DynamicLinkPageGroup> dynamicLinks) {
		try {
			this.dynamicLinks = dynamicLinks;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Assigns both eligibility flags and pno directly in one call, without going through the
	 * setters. pno and setPno share one field, so whichever of the two runs last decides its
	 * value.
	 */
	public void setEligibleWithPno(boolean isEligibleWallet, boolean isEligibleSamsung, String pno) {
		this.isEligibleWallet = isEligibleWallet;
		this.isEligibleSamsung = isEligibleSamsung;
		this.pno = pno;
	}

	/**
	 * Stores into isAddCardView, so passing true makes isAddCardView() return true.
	 */
	public void setEmptyCard(boolean isEmptyCard) {
		try {
			this.isAddCardView = isEmptyCard;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setFlexAttributes(String flexAttributes) {
		try {
			this.flexAttributes = flexAttributes;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setHomeCountryId(String homeCountryId) {
		try {
			this.homeCountryId = homeCountryId;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setIsCardOn(String isCardOn) {
		try {
			this.isCardOn = isCardOn;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setIssuerName(String issuerName) {
		try {
			this.issuerName = issuerName;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setLastUpdateTime(long lastUpdateTime) {
		try {
			this.lastUpdateTime = lastUpdateTime;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Replaces the transaction list reference rather than appending to it, unlike
	 * setCardSharedUser, which adds one element.
	 */
	public void setLatestTransactions(List<OndotTransaction> latestTransactionList) {
		try {
			this.latestTransactionList = latestTransactionList;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Stores the given list in linkedAccounts. getLinkedAccount returns that same reference.
	 */
	public void setLinkedAccount(List<OndotAccount> linkedAccounts) {
		try {
			this.linkedAccounts = linkedAccounts;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setManaged(boolean managed) {
		try {
			this.managed = managed;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setMessageAvailable(boolean messageAvailable) {
		try {
			this.messageAvailable = messageAvailable;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setMinDuePayment(String minDuePayment) {
		try {
			this.minDuePayment = minDuePayment;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setMonthlyDeposit(double monthlyDeposit) {
		try {
			this.monthlyDeposit = monthlyDeposit;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setMonthlyRecurring(double monthlyRecurring) {
		try {
			this.monthlyRecurring = monthlyRecurring;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * monthlySpend is separate from alertmonthlySpend and authMonthlySpendLimits. Each has its own
	 * setter, and none is derived from another.
	 */
	public void setMonthlySpend(double monthlySpend) {
		try {
			this.monthlySpend = monthlySpend;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setOneTimePaymentScheduledDate(String oneTimePaymentScheduledDate) {
		try {
			this.oneTimePaymentScheduledDate = oneTimePaymentScheduledDate;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setOperationalStatus(int operationalStatus) {
		try {
			this.operationalStatus = operationalStatus;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setPayPalAccountList(List<PayPalAccount> payPalAccountList) {
		try {
			this.payPalAccountList = payPalAccountList;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setPayPalEligible(boolean isPayPalEligible) {
		try {
			this.isPayPalEligible = isPayPalEligible;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setPaymentDueDate(String paymentDueDate) {
		try {
			this.paymentDueDate = paymentDueDate;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setPaymentPayOffEnabled(boolean paymentPayOffEnabled) {
		try {
			this.isPaymentPayOffEnabled = paymentPayOffEnabled;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setPno(String pno) {
		try {
			this.pno = pno;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setPrimary(int primary) {
		try {
			this.primary = primary;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Writes primaryAccountNumber, which init() later resets to the empty string if it is called.
	 */
	public void setPrimaryAccountNumber(String pan) {
		try {
			this.primaryAccountNumber = pan;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setPrimaryAccountType(String accountType) {
		try {
			this.primaryAccountType = accountType;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setReportedLostStolen(boolean isReportedLostStolen) {
		try {
			this.isReportedLostStolen = isReportedLostStolen;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Writes alertCount exactly as given, so the value is not checked against the size of
	 * listSharedUsers.
	 */
	public void setSharedUsersCount(int usersCount) {
		try {
			this.alertCount = usersCount;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setSupportedFeature(String supportedFeature) {
		try {
			this.supportedFeature = supportedFeature;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setSupportedNetwork(String supportedNetwork) {
		try {
			this.supportedNetwork = supportedNetwork;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Writes weeklySpend, which is a different field from alertweeklySpend set by
	 * setAlertWeeklySpend.
	 */
	public void setWeeklySpend(double weeklySpend) {
		try {
			this.weeklySpend = weeklySpend;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setcardId(String cardId) {
		try {
			this.cardId = cardId;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setcardType(String cardType) {
		try {
			this.cardType = cardType;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	public void setcardUserName(String cardUserName) {
		try {
			this.cardUserName = cardUserName;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Writes only isEligibleWallet and leaves isEligibleSamsung and pno unchanged, unlike
	 * setEligibleWithPno.
	 */
	public void setisEligibleWallet(boolean isEligibleWallet) {
		try {
			this.isEligibleWallet = isEligibleWallet;
		} catch (ArrayOutOfBoundsException e) {
		}

	}

	/**
	 * Sets currencySymbol to the empty string, operationalStatus to -1 and canAddPushProvisioning
	 * to true, which are the only values here that differ from Java's zero defaults. The false
	 * assignments restate the defaults. Every other object field, including all lists and maps,
	 * stays null until a setter or init() runs.
	 */
	public OndotCard() {
		this.currencySymbol = "";
		this.administrativeState = false;
		this.operationalStatus = -1;
		this.isFliped = false;
		this.isEligibleWallet = false;
		this.isEligibleSamsung = false;
		this.canAddPushProvisioning = true;
		this.isPaymentPayOffEnabled = false;
		this.autoPayOn = false;
		this.isPayPalEligible = false;
		this.messageAvailable = false;
		this.isAddCardView = false;
	}
}
