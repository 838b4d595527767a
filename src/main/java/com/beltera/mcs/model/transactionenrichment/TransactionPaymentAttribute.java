/*
 * Collects six lists that Gson fills from JSON arrays under the keys in each SerializedName. The
 * lists are stored and returned themselves, with no copying or checking. Any array missing from
 * the JSON leaves its list null rather than empty.
 */
package com.beltera.mcs.model.transactionenrichment;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionPaymentAttribute {
    /**
     * Typed List<Object>, so Gson decides each element's class from the JSON: a number such as 5
     * becomes the Double 5.0 and a string stays a String. Comparisons against Integer values
     * therefore fail, and pinEntryMode below behaves the same.
     */
    @Expose
    @SerializedName("panEntryMode")
    private List<Object> panEntryMode = null;

    @Expose
    @SerializedName("pinEntryMode")
    private List<Object> pinEntryMode = null;

    @Expose
    @SerializedName("presentationType")
    private List<String> presentationType = null;

    @Expose
    @SerializedName("terminalClass")
    private List<String> terminalClass = null;

    @Expose
    @SerializedName("terminalType")
    private List<String> terminalType = null;

    @Expose
    @SerializedName("securityCondition")
    private List<String> securityCondition = null;

    public List<Object> getPanEntryMode() {
        return panEntryMode;
    }

    public List<Object> getPinEntryMode() {
        return pinEntryMode;
    }

    public List<String> getPresentationType() {
        return presentationType;
    }

    public List<String> getSecurityCondition() {
        return securityCondition;
    }

    public List<String> getTerminalClass() {
        return terminalClass;
    }

    public List<String> getTerminalType() {
        return terminalType;
    }

    public void setPanEntryMode(List<Object> panEntryMode) {
        this.panEntryMode = panEntryMode;
    }

    public void setPinEntryMode(List<Object> pinEntryMode) {
        this.pinEntryMode = pinEntryMode;
    }

    public void setPresentationType(List<String> presentationType) {
        this.presentationType = presentationType;
    }

    public void setSecurityCondition(List<String> securityCondition) {
        this.securityCondition = securityCondition;
    }

    public void setTerminalClass(List<String> terminalClass) {
        this.terminalClass = terminalClass;
    }

    public void setTerminalType(List<String> terminalType) {
        this.terminalType = terminalType;
    }
}
