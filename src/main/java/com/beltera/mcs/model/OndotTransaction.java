/*
 * Mutable holder for one transaction row. Screens and list tasks fill it through setters and read
 * it through getters, with no validation or conversion except in four methods. getTransDateString
 * turns the long date into text or null, and isNoDataAvailable tells a "no transactions" row apart
 * from a real or loading one. setHaveAttachment and setalertGenerated map the store's "1" or
 * "true" flag to a boolean or to caller-supplied text. Several accessor names differ in casing or
 * spelling from their fields, so callers must use the exact method names.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;

/**
 * One card transaction as the transaction list and detail screens read it from the card data store.
 * The server's display texts (type, sub-type, merchant type, one-time authorisation prompt) are filled
 * when the server sends them; the list tasks set the stored columns.
 */
public class OndotTransaction {

	/**
	 * A null here, together with a null transactionReferenceId, marks a placeholder row for
	 * isNoDataAvailable.
	 */
	private String transactionId;
	private String transactionReferenceId;
	private String transactionGroupId;
	private String cardReferenceId;
	/**
	 * Read back through getCrdNoMask rather than a getter named after the field.
	 */
	private String cardNumberMask;
	/**
	 * cardType holds the raw value and cardTypeLabel the text to show; neither is derived from the
	 * other here.
	 */
	private String cardType;
	private String cardTypeLabel;
	private String cardUsed;
	private String actNumber;
	/**
	 * Zero or less means the row has no date, and getTransDateString then returns null.
	 */
	private long transDate;
	private long postedDate;
	/**
	 * Amount is kept as unparsed text; its currency is held separately in tranCurrency.
	 */
	private String transAmount;
	private String tranCurrency;
	private String tranType;
	private String tranSubType;
	/**
	 * Status is raw text and is not mapped to any fixed set of values here.
	 */
	private String transStatus;
	private String transMerchant;
	private String transMerchantAddress;
	private String merchantType;
	private String mccCode;
	private String merchantPostalCode;
	private String city;
	private String state;
	private String country;
	/**
	 * Three coordinate sources are kept side by side as text: the transaction itself, its postal
	 * code, and the subscriber, the last two each with their own accuracy.
	 */
	private String transactionLatitude;
	private String transactionLongitude;
	private String postalCodeLatitude;
	private String postalCodeLongitude;
	private String postalCodeLocationAccuracy;
	private String subscriberLat;
	private String subscriberLong;
	private String subscriberLocationAccuracy;
	private String alertStatus;
	/**
	 * Written by setGeneratedAlert and read by getalertGeneratedBitmap; it is a separate field
	 * from alertGenerated.
	 */
	private String alertGeneratedBitmap;
	private String tag;
	/**
	 * dispute says the transaction is disputed and disputable says it may be; each field has its
	 * own setter.
	 */
	private boolean dispute;
	private boolean disputable;
	private String disputableInfo;
	/**
	 * Plain flag, separate from isOffNetworkAttribute; setting one does not change the other.
	 */
	private boolean isOffNetwork;
	private String secAccountNumberMask;
	private String secAccountType;
	/**
	 * Reason fields stay null unless the list or detail task sets them.
	 */
	private String deniedReasonCode;
	private String rejectionReason;
	private String terminalId;
	private String traceId;
	private String memo;
	private String merchantDisplayableType;
	private String transactionTypeDisplay;
	private String transactionSubTypeDisplay;
	/**
	 * Server-sent oto prompt texts; they stay null when the server sends none.
	 */
	private String otoIntroMessage;
	private String otoActionMessage;
	private String otoAuthorizeBtnLabel;
	private String otoCancelBtnLabel;
	/**
	 * Kept as text; the class does not compare it to the current time.
	 */
	private String otoValidTimestamp;
	/**
	 * Stored as a String, not a boolean, so callers test its text.
	 */
	private String otoPopupIsShown;
	/**
	 * Each DynamicAttribute setter stores the reference it is given, and each field is null until
	 * set.
	 */
	private DynamicAttribute balance1Attribute;
	private DynamicAttribute balance2Attribute;
	private DynamicAttribute feeAttribute;
	/**
	 * Read through getSurchangeAttribute, whose spelling differs from the field's name.
	 */
	private DynamicAttribute surchargeAttribute;
	private DynamicAttribute isOffNetworkAttribute;
	private DynamicAttribute transactionAmountAttribute;
	/**
	 * Enrichment objects are held as given and are null until set.
	 */
	private CofStatus cofStatus;
	private EnrichmentData enrichmentData;
	/**
	 * True for a loading row; isNoDataAvailable then returns false even when both ids are null.
	 */
	private boolean shimmerEnable;

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionReferenceId() {
		return transactionReferenceId;
	}

	public void setTransactionReferenceId(String transactionReferenceId) {
		this.transactionReferenceId = transactionReferenceId;
	}

	public String getTransactionGroupId() {
		return transactionGroupId;
	}

	public void setTransactionGroupId(String transactionGroupId) {
		this.transactionGroupId = transactionGroupId;
	}

	public String getCardReferenceId() {
		return cardReferenceId;
	}

	public void setCardReferenceId(String cardReferenceId) {
		this.cardReferenceId = cardReferenceId;
	}

	/**
	 * Getter for cardNumberMask; its name does not match setCardNumberMask.
	 */
	public String getCrdNoMask() {
		return cardNumberMask;
	}

	public void setCardNumberMask(String cardNumberMask) {
		this.cardNumberMask = cardNumberMask;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardTypeLabel() {
		return cardTypeLabel;
	}

	public void setCardTypeLabel(String cardTypeLabel) {
		this.cardTypeLabel = cardTypeLabel;
	}

	/**
	 * Lower case after "set", as in several accessors here; a caller must match this exact casing.
	 */
	public void setcardUsed(String cardUsed) {
		this.cardUsed = cardUsed;
	}

	public void setactNumber(String actNumber) {
		this.actNumber = actNumber;
	}

	public long getTransDate() {
		return transDate;
	}

	public void setTransDate(long transDate) {
		this.transDate = transDate;
	}

	public void setpostedDate(long postedDate) {
		this.postedDate = postedDate;
	}

	public String gettransAmount() {
		return transAmount;
	}

	public void settransAmount(String transAmount) {
		this.transAmount = transAmount;
	}

	public String gettranCurrency() {
		return tranCurrency;
	}

	public void settranCurrency(String tranCurrency) {
		this.tranCurrency = tranCurrency;
	}

	public String gettranType() {
		return tranType;
	}

	public void settranType(String tranType) {
		this.tranType = tranType;
	}

	public void settranSubType(String tranSubType) {
		this.tranSubType = tranSubType;
	}

	public String gettransStatus() {
		return transStatus;
	}

	public void settransStatus(String transStatus) {
		this.transStatus = transStatus;
	}

	public String getTransMerchant() {
		return transMerchant;
	}

	public void setTransMerchant(String transMerchant) {
		this.transMerchant = transMerchant;
	}

	public void settransMerchantAddress(String transMerchantAddress) {
		this.transMerchantAddress = transMerchantAddress;
	}

	public String getMerchantType() {
		return merchantType;
	}

	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}

	public void setMccCode(String mccCode) {
		this.mccCode = mccCode;
	}

	public void setMerchantPostalCode(String merchantPostalCode) {
		this.merchantPostalCode = merchantPostalCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setTransactionLatitude(String transactionLatitude) {
		this.transactionLatitude = transactionLatitude;
	}

	public void setTransactionLongitude(String transactionLongitude) {
		this.transactionLongitude = transactionLongitude;
	}

	public void setPostalCodeLatitude(String postalCodeLatitude) {
		this.postalCodeLatitude = postalCodeLatitude;
	}

	public void setPostalCodeLongitude(String postalCodeLongitude) {
		this.postalCodeLongitude = postalCodeLongitude;
	}

	public void setPostalCodeLocationAccuracy(String postalCodeLocationAccuracy) {
		this.postalCodeLocationAccuracy = postalCodeLocationAccuracy;
	}

	public void setSubscriberLat(String subscriberLat) {
		this.subscriberLat = subscriberLat;
	}

	public void setSubscriberLong(String subscriberLong) {
		this.subscriberLong = subscriberLong;
	}

	public void setSubscriberLocationAccuracy(String subscriberLocationAccuracy) {
		this.subscriberLocationAccuracy = subscriberLocationAccuracy;
	}

	public void setalertStatus(String alertStatus) {
		this.alertStatus = alertStatus;
	}

	public String getalertGeneratedBitmap() {
		return alertGeneratedBitmap;
	}

	/**
	 * Writes alertGeneratedBitmap, not alertGenerated, which is filled only by setalertGenerated.
	 */
	public void setGeneratedAlert(String alertGeneratedBitmap) {
		this.alertGeneratedBitmap = alertGeneratedBitmap;
	}

	public String gettag() {
		return tag;
	}

	public void settag(String tag) {
		this.tag = tag;
	}

	public boolean isDispute() {
		return dispute;
	}

	/**
	 * Sets only disputable, whatever the parameter is called; dispute changes only through
	 * setDispute.
	 */
	public void setDisputable(boolean dispute) {
		this.disputable = dispute;
	}

	public void setDisputableInfo(String disputableInfo) {
		this.disputableInfo = disputableInfo;
	}

	public boolean getIsOffNetwork() {
		return isOffNetwork;
	}

	public void setIsOffNetwork(boolean isOffNetwork) {
		this.isOffNetwork = isOffNetwork;
	}

	public String getSecAccountNumberMask() {
		return secAccountNumberMask;
	}

	public void setSecAccountNumberMask(String secAccountNumberMask) {
		this.secAccountNumberMask = secAccountNumberMask;
	}

	public void setSecAccountType(String secAccountType) {
		this.secAccountType = secAccountType;
	}

	public String getDeniedReasonCode() {
		return deniedReasonCode;
	}

	public String getRejectionReason() {
		return rejectionReason;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getTraceId() {
		return traceId;
	}

	public String getMemo() {
		return memo;
	}

	public String getMerchantDisplayableType() {
		return merchantDisplayableType;
	}

	public String getTransactionTypeDisplay() {
		return transactionTypeDisplay;
	}

	public String getTransactionSubTypeDisplay() {
		return transactionSubTypeDisplay;
	}

	public String getOtoIntroMessage() {
		return otoIntroMessage;
	}

	public String getOtoActionMessage() {
		return otoActionMessage;
	}

	public String getOtoAuthorizeBtnLabel() {
		return otoAuthorizeBtnLabel;
	}

	public String getOtoCancelBtnLabel() {
		return otoCancelBtnLabel;
	}

	public String getOtoValidTimestamp() {
		return otoValidTimestamp;
	}

	public String getOtoPopupIsShown() {
		return otoPopupIsShown;
	}

	public void setOtoPopupIsShown(String otoPopupIsShown) {
		this.otoPopupIsShown = otoPopupIsShown;
	}

	public DynamicAttribute getBalance1Attribute() {
		return balance1Attribute;
	}

	public void setBalance1Attribute(DynamicAttribute balance1Attribute) {
		this.balance1Attribute = balance1Attribute;
	}

	public DynamicAttribute getBalance2Attribute() {
		return balance2Attribute;
	}

	public void setBalance2Attribute(DynamicAttribute balance2Attribute) {
		this.balance2Attribute = balance2Attribute;
	}

	public DynamicAttribute getFeeAttribute() {
		return feeAttribute;
	}

	public void setFeeAttribute(DynamicAttribute feeAttribute) {
		this.feeAttribute = feeAttribute;
	}

	/**
	 * Returns surchargeAttribute; pairs with setSurchargeAttribute despite the different spelling.
	 */
	public DynamicAttribute getSurchangeAttribute() {
		return surchargeAttribute;
	}

	public void setSurchargeAttribute(DynamicAttribute surchargeAttribute) {
		this.surchargeAttribute = surchargeAttribute;
	}

	public DynamicAttribute getIsOffNetworkAttribute() {
		return isOffNetworkAttribute;
	}

	public void setIsOffNetworkAttribute(DynamicAttribute isOffNetworkAttribute) {
		this.isOffNetworkAttribute = isOffNetworkAttribute;
	}

	public DynamicAttribute getTransactionAmountAttribute() {
		return transactionAmountAttribute;
	}

	public void setTransactionAmountAttribute(DynamicAttribute transactionAmountAttribute) {
		this.transactionAmountAttribute = transactionAmountAttribute;
	}

	public CofStatus getCofStatus() {
		return cofStatus;
	}

	public void setCofStatus(CofStatus cofStatus) {
		this.cofStatus = cofStatus;
	}

	public EnrichmentData getEnrichmentData() {
		return enrichmentData;
	}

	public void setEnrichmentData(EnrichmentData enrichmentData) {
		this.enrichmentData = enrichmentData;
	}

	public boolean getShimmerEnable() {
		return shimmerEnable;
	}

	public void setShimmerEnable(boolean shimmerEnable) {
		this.shimmerEnable = shimmerEnable;
	}

	/** The transaction date, or null while the transaction has none (a placeholder row). */
	public String getTransDateString() {
		// The long is turned into text with no formatting. For example, transDate 42 gives "42",
		// while 0, the default for a never-set long, gives null.
		return transDate > 0 ? String.valueOf(transDate) : null;
	}

	/** True for a row that stands for "no transactions" rather than a transaction. */
	public boolean isNoDataAvailable() {
		// Example: shimmerEnable false with both ids null gives true. A loading row with
		// shimmerEnable true gives false, and so does any row with either id set.
		return !shimmerEnable && transactionId == null && transactionReferenceId == null;
	}

	// ---- members that the transaction list and detail screens read and set

	private String accountNumberMask;
	private String accountType;
	private String tranDescription;
	/**
	 * Filled only from text through setHaveAttachment, and read through haveAttachment().
	 */
	private boolean haveAttachment;
	/**
	 * Holds display text (the yes or no text passed to setalertGenerated), not a flag.
	 */
	private String alertGenerated;

	public String getAccountNumberMask() {
		return accountNumberMask;
	}

	public void setAccountNumberMask(String accountNumberMask) {
		this.accountNumberMask = accountNumberMask;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTranDescription() {
		return tranDescription;
	}

	public void setTranDescription(String tranDescription) {
		this.tranDescription = tranDescription;
	}

	public void setDeniedReasonCode(String deniedReasonCode) {
		this.deniedReasonCode = deniedReasonCode;
	}

	public void setRejectionReason(String rejectionReason) {
		this.rejectionReason = rejectionReason;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setMerchantDisplayableType(String merchantDisplayableType) {
		this.merchantDisplayableType = merchantDisplayableType;
	}

	public void setTransactionTypeDisplay(String transactionTypeDisplay) {
		this.transactionTypeDisplay = transactionTypeDisplay;
	}

	public void setTransactionSubTypeDisplay(String transactionSubTypeDisplay) {
		this.transactionSubTypeDisplay = transactionSubTypeDisplay;
	}

	public void setOtoIntroMessage(String otoIntroMessage) {
		this.otoIntroMessage = otoIntroMessage;
	}

	public void setOtoActionMessage(String otoActionMessage) {
		this.otoActionMessage = otoActionMessage;
	}

	public void setOtoAuthorizeBtnLabel(String otoAuthorizeBtnLabel) {
		this.otoAuthorizeBtnLabel = otoAuthorizeBtnLabel;
	}

	public void setOtoCancelBtnLabel(String otoCancelBtnLabel) {
		this.otoCancelBtnLabel = otoCancelBtnLabel;
	}

	public void setOtoValidTimestamp(String otoValidTimestamp) {
		this.otoValidTimestamp = otoValidTimestamp;
	}

	/** The transaction is disputed. */
	public void setDispute(boolean dispute) {
		// Only dispute changes; disputable is left as it was.
		this.dispute = dispute;
	}

	/** The transaction can be disputed. */
	public boolean isDisputable() {
		return disputable;
	}

	public String getDisputableInfo() {
		return disputableInfo;
	}

	/** The transaction has an attachment (a receipt): the store keeps "1" or "true" for it. */
	public void setHaveAttachment(String value) {
		// The literal is the receiver of equals, so a null value gives false instead of throwing.
		// For example, "1", "true" and "TRUE" give true, while "0", "yes" and null give false.
		this.haveAttachment = "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	/**
	 * No "is" or "get" prefix, so bean-style lookups by name will not find this accessor.
	 */
	public boolean haveAttachment() {
		return haveAttachment;
	}

	/** Whether an alert was sent for the transaction, as the given yes or no text. */
	public void setalertGenerated(String value, String yesText, String noText) {
		// Same test as setHaveAttachment: "1" or any casing of "true" counts as generated, and
		// null counts as not generated.
		boolean generated = "1".equals(value) || "true".equalsIgnoreCase(value);
		// For example, value "1" with yesText "Yes" stores "Yes", and null stores noText. Only the
		// chosen text is kept, so the raw flag cannot be read back.
		this.alertGenerated = generated ? yesText : noText;
	}

	public String getAlertGenerated() {
		return alertGenerated;
	}
}
