package com.beltera.mcs.push.model;

import java.util.List;

import rb.a_2;
import rb.c_2;

public class DeniedTransactionAlertModel extends PushNotificationModel {

    @a_2
    @c_2("amount")
    private String amount;

    @a_2
    @c_2("body")
    private String body;

    @a_2
    @c_2("buttonAction")
    private List<ButtonAction> buttonAction = null;

    @a_2
    @c_2("cardNumberMask")
    private String cardNumberMask;

    @a_2
    @c_2("cardReferenceId")
    private String cardReferenceId;

    @a_2
    @c_2("cardTypeLabel")
    private String cardTypeLabel;

    @a_2
    @c_2("category")
    private String category;

    @a_2
    @c_2("cid")
    private String cid;

    @a_2
    @c_2("descriptionHeader")
    private String descriptionHeader;

    @a_2
    @c_2("imageUrl")
    private String imageUrl;

    @a_2
    @c_2("merchantCity")
    private String merchantCity;

    @a_2
    @c_2("merchantClass")
    private String merchantClass;

    @a_2
    @c_2("merchantClassId")
    private String merchantClassId;

    @a_2
    @c_2("merchantDisplayableCountry")
    private String merchantDisplayableCountry;

    @a_2
    @c_2("merchantDisplayableState")
    private String merchantDisplayableState;

    @a_2
    @c_2("merchantDisplayableType")
    private String merchantDisplayableType;

    @a_2
    @c_2("merchantName")
    private String merchantName;

    @a_2
    @c_2("merchantTypeCode")
    private String merchantTypeCode;

    @a_2
    @c_2("message")
    private String message;

    @a_2
    @c_2("messageHtml")
    private String messageHtml;

    @a_2
    @c_2("mutableContent")
    private String mutableContent;

    @a_2
    @c_2("otv")
    private String otv;

    @a_2
    @c_2("primaryAccountNumberMask")
    private String primaryAccountNumberMask;

    @a_2
    @c_2("primaryAccountTypeLabel")
    private String primaryAccountTypeLabel;

    @a_2
    @c_2("reasonDeniedCode")
    private String reasonDeniedCode;

    @a_2
    @c_2("rejectionReason")
    private String rejectionReason;

    @a_2
    @c_2("secondaryAccountNumberMask")
    private String secondaryAccountNumberMask;

    @a_2
    @c_2("secondaryAccountTypeLabel")
    private String secondaryAccountTypeLabel;

    @a_2
    @c_2("sendLocation")
    private boolean sendLocation;

    @a_2
    @c_2("sid")
    private String sid;

    @a_2
    @c_2("stv")
    private String stv;

    @a_2
    @c_2("subscriberCountryCode")
    private String subscriberCountryCode;

    @a_2
    @c_2("terminalId")
    private String terminalId;

    @a_2
    @c_2("tid")
    private String tid;

    @a_2
    @c_2("title")
    private String title;

    @a_2
    @c_2("traceId")
    private String traceId;

    @a_2
    @c_2("transactionAlertBitMap")
    private String transactionAlertBitMap;

    @a_2
    @c_2("transactionDisplayableCurrency")
    private String transactionDisplayableCurrency;

    @a_2
    @c_2("transactionDisplayableSubType")
    private String transactionDisplayableSubType;

    @a_2
    @c_2("transactionDisplayableType")
    private String transactionDisplayableType;

    @a_2
    @c_2("transactionStatusCode")
    private String transactionStatusCode;

    @a_2
    @c_2("transactionSubTypeCode")
    private String transactionSubTypeCode;

    @a_2
    @c_2("transactionTypeCode")
    private String transactionTypeCode;

    @a_2
    @c_2("usStateCode")
    private String usStateCode;

    @a_2
    @c_2("vtv")
    private String vtv;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<ButtonAction> getButtonAction() {
        return buttonAction;
    }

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

    @Override
    public String getMerchantTypeCode() {
        return merchantTypeCode;
    }

    public void setMerchantTypeCode(String merchantTypeCode) {
        this.merchantTypeCode = merchantTypeCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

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
