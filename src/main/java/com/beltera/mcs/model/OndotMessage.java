/*
 * Holds one alert message: identifiers, alert and merchant details, response data and two display
 * flags for expansion and a "more" toggle. getSharedInstance creates a single static instance on
 * demand so callers can share it, though the public default constructor also allows separate
 * instances. Most setters store their argument unchanged; setResponseReceived turns text into a
 * boolean, and merchantCode starts from a value decoded when the object is built instead of null.
 * Several setters are named differently from their fields, so setDesc fills msgDetail and setTxnId
 * fills transId.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;

public class OndotMessage {
    private static final String TAG = "OndotMessage";
    /**
     * Set on the first getSharedInstance call; every later caller of that method gets this same
     * object and sees the others' changes.
     */
    private static OndotMessage messageItems = null;
    private String actId;
    private String alertType;
    private String alertTypeCode;
    private String cardId;
    private String fraudId;
    private String fraudStatusId;
    private String isRead;
    private String merchantClass;
    private String merchantClassId;
    private String msgDetail;
    private String msgGroupId;
    private String msgId;
    private String msgTime;
    private String refrenceId;
    private String responseCode;
    private String responseOptions;
    /**
     * Kept as a boolean, unlike the other response fields, because setResponseReceived parses the
     * incoming text.
     */
    private boolean responseReceived;
    private String transId;
    /**
     * Both display flags start false, so a new message begins collapsed and without the extra
     * detail shown.
     */
    private boolean expanded = false;
    private boolean isMoreShown = false;
    /**
     * Each new instance starts with this default, decoded with key -62, so getMerchantCode returns
     * it until setMerchantCode replaces it.
     */
    private String merchantCode = IntKeyXorDecoder.decryptStringWithKey(-62, "\r7, 44");
    /**
     * Each instance creates its own logger; setResponseReceived is the only shown user.
     */
    private AppLogger logger = new AppLogger();

    /**
     * Setter overload sharing its name with the no-argument isMoreShown below, which reads the
     * flag back.
     */
    public void isMoreShown(boolean isMoreShown) {
        try {
            this.isMoreShown = isMoreShown;
        } catch (Exception e) {
        }
    }

    public boolean isMoreShown() {
        return this.isMoreShown;
    }

    public static OndotMessage getSharedInstance() {
        if (messageItems == null) {
            messageItems = new OndotMessage();
        }
        return messageItems;
    }

    public String getActId() {
        return this.actId;
    }

    public String getAlertType() {
        return this.alertType;
    }

    public String getAlertTypeCode() {
        return this.alertTypeCode;
    }

    public String getCardId() {
        return this.cardId;
    }

    public boolean getExpanded() {
        return this.expanded;
    }

    public String getFraudId() {
        return this.fraudId;
    }

    public String getMerchantClass() {
        return this.merchantClass;
    }

    public String getMerchantClassId() {
        return this.merchantClassId;
    }

    public String getMerchantCode() {
        return this.merchantCode;
    }

    public String getMsgDetail() {
        return this.msgDetail;
    }

    public String getMsgGroupId() {
        return this.msgGroupId;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public String getMsgTime() {
        return this.msgTime;
    }

    public String getRefrenceId() {
        return this.refrenceId;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    /**
     * Declared as Object although the field is a String, so callers must cast to use the value as
     * text.
     */
    public Object getResponseOptions() {
        return this.responseOptions;
    }

    public boolean getResponseReceived() {
        return this.responseReceived;
    }

    /**
     * Returns fraudStatusId, which setStatusId writes.
     */
    public String getStatusId() {
        return this.fraudStatusId;
    }

    public String getTransId() {
        return this.transId;
    }

    /**
     * Returns the stored read marker as a string, not a boolean; null until setRead is called.
     */
    public String isRead() {
        return this.isRead;
    }

    public void setActId(String actId) {
        try {
            this.actId = actId;
        } catch (Exception e) {
        }
    }

    public void setAlertType(String alertType) {
        try {
            this.alertType = alertType;
        } catch (Exception e) {
        }
    }

    public void setAlertTypeCode(String alertTypeCode) {
        try {
            this.alertTypeCode = alertTypeCode;
        } catch (Exception e) {
        }
    }

    /**
     * Fills msgDetail, which getMsgDetail returns.
     */
    public void setDesc(String msgDesc) {
        try {
            this.msgDetail = msgDesc;
        } catch (Exception e) {
        }
    }

    public void setExpanded(boolean expanded) {
        try {
            this.expanded = expanded;
        } catch (Exception e) {
        }
    }

    public void setFraudId(String fraudId) {
        try {
            this.fraudId = fraudId;
        } catch (Exception e) {
        }
    }

    public void setMerchantClass(String merchantClass) {
        try {
            this.merchantClass = merchantClass;
        } catch (Exception e) {
        }
    }

    public void setMerchantClassId(String merchantClassId) {
        try {
            this.merchantClassId = merchantClassId;
        } catch (Exception e) {
        }
    }

    public void setMerchantCode(String merchantCode) {
        try {
            this.merchantCode = merchantCode;
        } catch (Exception e) {
        }
    }

    public void setMsgGroupId(String msgGroupId) {
        try {
            this.msgGroupId = msgGroupId;
        } catch (Exception e) {
        }
    }

    public void setMsgId(String msgId) {
        try {
            this.msgId = msgId;
        } catch (Exception e) {
        }
    }

    public void setMsgTime(String msgTime) {
        try {
            this.msgTime = msgTime;
        } catch (Exception e) {
        }
    }

    public void setRead(String isRead) {
        try {
            this.isRead = isRead;
        } catch (Exception e) {
        }
    }

    public void setRefrenceId(String refrenceId) {
        try {
            this.refrenceId = refrenceId;
        } catch (Exception e) {
        }
    }

    public void setResponseCode(String responseCode) {
        try {
            this.responseCode = responseCode;
        } catch (Exception e) {
        }
    }

    public void setResponseOptions(String responseOptions) {
        try {
            this.responseOptions = responseOptions;
        } catch (Exception e) {
        }
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; null or any other text
     * gives false. For example, "TRUE" stores true, while "1" or "yes" store false.
     */
    public void setResponseReceived(String isResponseReceived) {
        try {
            this.responseReceived = Boolean.parseBoolean(isResponseReceived);
        } catch (java.lang.Exception e) {
            // Logs under a tag decoded from the literal with key 1, since 30 - 29 = 1 and each
            // parseInt("0") test is false, passing the exception and its message.
            this.logger.logError((Integer.parseInt("0") != 0 ? null : XorStringDecoder.decryptString((Integer.parseInt("0") != 0 ? null : "NlgkqKb{zkli"), 30 - 29)), e.getMessage(), e);
        }
    }

    public void setStatusId(String statusId) {
        try {
            this.fraudStatusId = statusId;
        } catch (Exception e) {
        }
    }

    /**
     * Fills transId, read back by getTransId.
     */
    public void setTxnId(String txnId) {
        try {
            this.transId = txnId;
        } catch (Exception e) {
        }
    }

    /**
     * Fills cardId, read back by getCardId.
     */
    public void setcardId(String cardId) {
        try {
            this.cardId = cardId;
        } catch (Exception e) {
        }
    }
}
