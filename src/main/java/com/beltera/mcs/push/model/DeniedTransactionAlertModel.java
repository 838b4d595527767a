/*
 * Holds a denied transaction alert payload for Gson, adding one field per JSON key to
 * PushNotificationModel. Every field carries both @Expose and @SerializedName, so it is mapped
 * whether or not the Gson instance is limited to exposed fields. Its JSON key is fixed by the
 * annotation, not by the Java name. Each getter and setter reads or writes its field directly with
 * no checks or conversion, and four getters override PushNotificationModel.
 */
package com.beltera.mcs.push.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * When Gson fills an instance it can use the implicit no-argument constructor, so the field
 * initializers run first. Any key missing from the JSON leaves its field at null, or at false for
 * the one boolean.
 */
public class DeniedTransactionAlertModel extends PushNotificationModel {

    /**
     * Kept as text: Gson reads a JSON number under this key as its string form, so no parsing or
     * rounding happens in this class.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("body")
    private String body;

    /**
     * Gson builds each element as ButtonAction from the declared generic type. When the key is
     * absent the field stays null, not an empty list, so callers must check before iterating.
     */
    @Expose
    @SerializedName("buttonAction")
    private List<ButtonAction> buttonAction = null;

    /**
     * Read back through getCrdNoMask, while its setter is setCardNumberMask; both touch this same
     * field.
     */
    @Expose
    @SerializedName("cardNumberMask")
    private String cardNumberMask;

    @Expose
    @SerializedName("cardReferenceId")
    private String cardReferenceId;

    @Expose
    @SerializedName("cardTypeLabel")
    private String cardTypeLabel;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("cid")
    private String cid;

    @Expose
    @SerializedName("descriptionHeader")
    private String descriptionHeader;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("merchantCity")
    private String merchantCity;

    @Expose
    @SerializedName("merchantClass")
    private String merchantClass;

    @Expose
    @SerializedName("merchantClassId")
    private String merchantClassId;

    /**
     * merchantDisplayableCountry, State and Type are held exactly as sent; no formatting is
     * applied here.
     */
    @Expose
    @SerializedName("merchantDisplayableCountry")
    private String merchantDisplayableCountry;

    @Expose
    @SerializedName("merchantDisplayableState")
    private String merchantDisplayableState;

    @Expose
    @SerializedName("merchantDisplayableType")
    private String merchantDisplayableType;

    @Expose
    @SerializedName("merchantName")
    private String merchantName;

    @Expose
    @SerializedName("merchantTypeCode")
    private String merchantTypeCode;

    /**
     * Kept apart from messageHtml below; nothing in this class derives one from the other, so a
     * payload may fill either, both or neither.
     */
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("messageHtml")
    private String messageHtml;

    @Expose
    @SerializedName("mutableContent")
    private String mutableContent;

    @Expose
    @SerializedName("otv")
    private String otv;

    /**
     * The primary and secondary mask and label keys are four independent fields, so a payload that
     * sends only the primary pair leaves the secondary ones null.
     */
    @Expose
    @SerializedName("primaryAccountNumberMask")
    private String primaryAccountNumberMask;

    @Expose
    @SerializedName("primaryAccountTypeLabel")
    private String primaryAccountTypeLabel;

    /**
     * reasonDeniedCode and rejectionReason below are separate keys and are never combined or
     * checked against each other here.
     */
    @Expose
    @SerializedName("reasonDeniedCode")
    private String reasonDeniedCode;

    @Expose
    @SerializedName("rejectionReason")
    private String rejectionReason;

    @Expose
    @SerializedName("secondaryAccountNumberMask")
    private String secondaryAccountNumberMask;

    @Expose
    @SerializedName("secondaryAccountTypeLabel")
    private String secondaryAccountTypeLabel;

    /**
     * Primitive boolean, so a payload that omits the key reads as false, the same as an explicit
     * false.
     */
    @Expose
    @SerializedName("sendLocation")
    private boolean sendLocation;

    @Expose
    @SerializedName("sid")
    private String sid;

    @Expose
    @SerializedName("stv")
    private String stv;

    @Expose
    @SerializedName("subscriberCountryCode")
    private String subscriberCountryCode;

    /**
     * When an instance is written back out, Gson leaves a null field such as this one out of the
     * JSON unless the Gson instance was set to serialize nulls.
     */
    @Expose
    @SerializedName("terminalId")
    private String terminalId;

    @Expose
    @SerializedName("tid")
    private String tid;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("traceId")
    private String traceId;

    /**
     * Stored as the raw string from the payload; no bit is extracted or tested in this class.
     */
    @Expose
    @SerializedName("transactionAlertBitMap")
    private String transactionAlertBitMap;

    @Expose
    @SerializedName("transactionDisplayableCurrency")
    private String transactionDisplayableCurrency;

    @Expose
    @SerializedName("transactionDisplayableSubType")
    private String transactionDisplayableSubType;

    @Expose
    @SerializedName("transactionDisplayableType")
    private String transactionDisplayableType;

    /**
     * Status, subtype and type codes are held as text, so leading zeros in a string payload value
     * survive.
     */
    @Expose
    @SerializedName("transactionStatusCode")
    private String transactionStatusCode;

    @Expose
    @SerializedName("transactionSubTypeCode")
    private String transactionSubTypeCode;

    @Expose
    @SerializedName("transactionTypeCode")
    private String transactionTypeCode;

    /**
     * Gson matches the annotated key by exact, case-sensitive name, so a payload key spelled
     * differently leaves this field null.
     */
    @Expose
    @SerializedName("usStateCode")
    private String usStateCode;

    @Expose
    @SerializedName("vtv")
    private String vtv;

    /**
     * Returns the text as received, or null if the key was absent; callers needing a number must
     * parse it themselves.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Like every setter here, stores the value as given, including null or an empty string, with
     * no validation.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by later
     * calls.
     */
    public List<ButtonAction> getButtonAction() {
        return buttonAction;
    }

    /**
     * Keeps the caller's list reference without copying, so later edits to that list show through
     * getButtonAction.
     */
    public void setButtonAction(List<ButtonAction> buttonAction) {
        this.buttonAction = buttonAction;
    }

    public String getCardReferenceId() {
        return cardReferenceId;
    }

    public void setCardReferenceId(String cardReferenceId) {
        this.cardReferenceId = cardReferenceId;
    }

    public String getCardTypeLabel() {
        return cardTypeLabel;
    }

    public void setCardTypeLabel(String cardTypeLabel) {
        this.cardTypeLabel = cardTypeLabel;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Returns cardNumberMask, the field written by setCardNumberMask.
     */
    public String getCrdNoMask() {
        return cardNumberMask;
    }

    public void setCardNumberMask(String cardNumberMask) {
        this.cardNumberMask = cardNumberMask;
    }

    public String getDescriptionHeader() {
        return descriptionHeader;
    }

    public void setDescriptionHeader(String descriptionHeader) {
        this.descriptionHeader = descriptionHeader;
    }

    /**
     * Overrides the parent getter, so a call through a PushNotificationModel reference dispatches
     * here and returns this class's imageUrl.
     */
    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public String getMerchantClass() {
        return merchantClass;
    }

    public void setMerchantClass(String merchantClass) {
        this.merchantClass = merchantClass;
    }

    public String getMerchantClassId() {
        return merchantClassId;
    }

    public void setMerchantClassId(String merchantClassId) {
        this.merchantClassId = merchantClassId;
    }

    public String getMerchantDisplayableCountry() {
        return merchantDisplayableCountry;
    }

    public void setMerchantDisplayableCountry(String merchantDisplayableCountry) {
        this.merchantDisplayableCountry = merchantDisplayableCountry;
    }

    public String getMerchantDisplayableState() {
        return merchantDisplayableState;
    }

    public void setMerchantDisplayableState(String merchantDisplayableState) {
        this.merchantDisplayableState = merchantDisplayableState;
    }

    public String getMerchantDisplayableType() {
        return merchantDisplayableType;
    }

    public void setMerchantDisplayableType(String merchantDisplayableType) {
        this.merchantDisplayableType = merchantDisplayableType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Overrides the parent getter with this class's field, so callers typed as
     * PushNotificationModel get the value parsed under the merchantTypeCode key.
     */
    @Override
    public String getMerchantTypeCode() {
        return merchantTypeCode;
    }

    public void setMerchantTypeCode(String merchantTypeCode) {
        this.merchantTypeCode = merchantTypeCode;
    }

    /**
     * Overrides the parent getter and returns the message field, which is set independently of
     * messageHtml.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Overrides the parent getter and returns the messageHtml field as stored; no markup is parsed
     * or escaped here.
     */
    @Override
    public String getMessageHtml() {
        return messageHtml;
    }

    public void setMessageHtml(String messageHtml) {
        this.messageHtml = messageHtml;
    }

    public String getMutableContent() {
        return mutableContent;
    }

    /**
     * Stored as a string, not a boolean, so any text the payload sends is kept unchanged.
     */
    public void setMutableContent(String mutableContent) {
        this.mutableContent = mutableContent;
    }

    public String getOtv() {
        return otv;
    }

    public void setOtv(String otv) {
        this.otv = otv;
    }

    public String getPrimaryAccountNumberMask() {
        return primaryAccountNumberMask;
    }

    public void setPrimaryAccountNumberMask(String primaryAccountNumberMask) {
        this.primaryAccountNumberMask = primaryAccountNumberMask;
    }

    public String getPrimaryAccountTypeLabel() {
        return primaryAccountTypeLabel;
    }

    public void setPrimaryAccountTypeLabel(String primaryAccountTypeLabel) {
        this.primaryAccountTypeLabel = primaryAccountTypeLabel;
    }

    public String getReasonDeniedCode() {
        return reasonDeniedCode;
    }

    public void setReasonDeniedCode(String reasonDeniedCode) {
        this.reasonDeniedCode = reasonDeniedCode;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }

    public void setRejectionReason(String rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

    public String getSecondaryAccountNumberMask() {
        return secondaryAccountNumberMask;
    }

    public void setSecondaryAccountNumberMask(String secondaryAccountNumberMask) {
        this.secondaryAccountNumberMask = secondaryAccountNumberMask;
    }

    public String getSecondaryAccountTypeLabel() {
        return secondaryAccountTypeLabel;
    }

    public void setSecondaryAccountTypeLabel(String secondaryAccountTypeLabel) {
        this.secondaryAccountTypeLabel = secondaryAccountTypeLabel;
    }

    /**
     * Returns the primitive directly, so there is no unboxing and no null case here.
     */
    public boolean getSendLocation() {
        return sendLocation;
    }

    public void setSendLocation(boolean sendLocation) {
        this.sendLocation = sendLocation;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStv() {
        return stv;
    }

    public void setStv(String stv) {
        this.stv = stv;
    }

    public String getSubscriberCountryCode() {
        return subscriberCountryCode;
    }

    public void setSubscriberCountryCode(String subscriberCountryCode) {
        this.subscriberCountryCode = subscriberCountryCode;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTransactionAlertBitMap() {
        return transactionAlertBitMap;
    }

    public void setTransactionAlertBitMap(String transactionAlertBitMap) {
        this.transactionAlertBitMap = transactionAlertBitMap;
    }

    public String getTransactionDisplayableCurrency() {
        return transactionDisplayableCurrency;
    }

    public void setTransactionDisplayableCurrency(String transactionDisplayableCurrency) {
        this.transactionDisplayableCurrency = transactionDisplayableCurrency;
    }

    public String getTransactionDisplayableSubType() {
        return transactionDisplayableSubType;
    }

    public void setTransactionDisplayableSubType(String transactionDisplayableSubType) {
        this.transactionDisplayableSubType = transactionDisplayableSubType;
    }

    public String getTransactionDisplayableType() {
        return transactionDisplayableType;
    }

    public void setTransactionDisplayableType(String transactionDisplayableType) {
        this.transactionDisplayableType = transactionDisplayableType;
    }

    public String getTransactionStatusCode() {
        return transactionStatusCode;
    }

    public void setTransactionStatusCode(String transactionStatusCode) {
        this.transactionStatusCode = transactionStatusCode;
    }

    public String getTransactionSubTypeCode() {
        return transactionSubTypeCode;
    }

    public void setTransactionSubTypeCode(String transactionSubTypeCode) {
        this.transactionSubTypeCode = transactionSubTypeCode;
    }

    /**
     * Returns the code as text, so comparing it against numeric codes needs a string compare or a
     * parse by the caller.
     */
    public String getTransactionTypeCode() {
        return transactionTypeCode;
    }

    public void setTransactionTypeCode(String transactionTypeCode) {
        this.transactionTypeCode = transactionTypeCode;
    }

    public String getUsStateCode() {
        return usStateCode;
    }

    public void setUsStateCode(String usStateCode) {
        this.usStateCode = usStateCode;
    }

    public String getVtv() {
        return vtv;
    }

    public void setVtv(String vtv) {
        this.vtv = vtv;
    }

}
