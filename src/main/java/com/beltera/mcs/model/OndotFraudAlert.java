/*
 * Holds the fields of one fraud alert, with a single lazily created instance that callers can
 * share through getSharedInstance. Setters store their argument unchanged, except
 * setAllFraudTransactions, which parses its argument's text as JSON and keeps the list found under
 * a key that IntKeyXorDecoder produces at run time. isTwoWayAlert derives a boolean from the
 * stored two-way string instead of returning the string itself.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OndotFraudAlert {

    /**
     * Created on the first getSharedInstance call and reused afterwards, so every caller that goes
     * through that method reads and writes the same alert fields.
     */
    private static OndotFraudAlert fraudItems = null;
    private List<Object> allFraudAlertTransactions;
    private String fraudAlertMessage;
    private String fraudAlertReferenceId;
    private String fraudAlertUpdateTime;
    private String fraudResponseCode;
    private Object fraudResponseOptions;
    private String fraudStatusId;
    private String fraudTwoWay;
    private String groupId;
    private String isResponseReceived;

    public static OndotFraudAlert getSharedInstance() {
        if (fraudItems == null) {
            fraudItems = new OndotFraudAlert();
        }
        return fraudItems;
    }

    public List<Object> getAllFraudAlertTransactoinsList() {
        return allFraudAlertTransactions;
    }

    public String getFraudAlertMessage() {
        return fraudAlertMessage;
    }

    public String getFraudAlertReferenceId() {
        return fraudAlertReferenceId;
    }

    public String getFraudAlertUpdateTime() {
        return fraudAlertUpdateTime;
    }

    public String getFraudResponseCode() {
        return fraudResponseCode;
    }

    public Object getFraudResponseOptions() {
        return fraudResponseOptions;
    }

    /**
     * Returns the value stored by setFraudStatusId; the getter, setter and field names differ.
     */
    public String getFraudStatusCode() {
        return fraudStatusId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Returns the raw string last passed to setIsResponseReceived, not a boolean, and null before
     * any call.
     */
    public String isResponseReceived() {
        return isResponseReceived;
    }

    /**
     * Returns false when no two-way value was set; otherwise compares it, ignoring case, against a
     * string decoded with key 1377, since each parseInt("0") test is false and the factors become
     * 51 and 27.
     */
    public boolean isTwoWayAlert() {
        if (fraudTwoWay == null) {
            return false;
        }
        return fraudTwoWay.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey((Integer.parseInt("0") != 0 ? 0 : 51) * (Integer.parseInt("0") != 0 ? 0 : 27), "506!"));
    }

    /**
     * Calls toString on the argument, so it must be non-null, parses that text with
     * JsonUtils.parseJsonObject and keeps the entry under a key decoded with 55 × 35 = 1925. The
     * entry must be an ArrayList, or the cast throws ClassCastException.
     */
    public void setAllFraudTransactions(Object allFraudAlertTransactionsList) throws IOException {
        this.allFraudAlertTransactions = (ArrayList) JsonUtils.parseJsonObject(allFraudAlertTransactionsList.toString()).get(IntKeyXorDecoder.decryptStringWithKey((Integer.parseInt("0") != 0 ? 0 : 55) * (Integer.parseInt("0") != 0 ? 0 : 35), "djkN{k~hLbjbeFau{ev{mstrn"));
    }

    public void setFraudAlertMessage(String fraudAlertMessage) {
        try {
            this.fraudAlertMessage = fraudAlertMessage;
        } catch (ParseException e) {}
    }

    public void setFraudAlertReferenceId(String fraudAlertReferenceId) {
        try {
            this.fraudAlertReferenceId = fraudAlertReferenceId;
        } catch (ParseException e) {}
    }

    public void setFraudAlertUpdateTime(String fraudAlertUpdateTime) {
        try {
            this.fraudAlertUpdateTime = fraudAlertUpdateTime;
        } catch (ParseException e) {}
    }

    public void setFraudResponseCode(String fraudResponseCode) {
        try {
            this.fraudResponseCode = fraudResponseCode;
        } catch (ParseException e) {}
    }

    public void setFraudResponseOptions(Object fraudResponseOptions) {
        try {
            this.fraudResponseOptions = fraudResponseOptions;
        } catch (ParseException e) {}
    }

    public void setFraudStatusId(String fraudStatusId) {
        try {
            this.fraudStatusId = fraudStatusId;
        } catch (ParseException e) {}
    }

    public void setGroupId(String groupId) {
        try {
            this.groupId = groupId;
        } catch (ParseException e) {}
    }

    public void setIsResponseReceived(String isResponseReceived) {
        try {
            this.isResponseReceived = isResponseReceived;
        } catch (ParseException e) {}
    }

    public void setTwoWayFraud(String fraudTwoWay) {
        try {
            this.fraudTwoWay = fraudTwoWay;
        } catch (ParseException e) {}
    }
}
