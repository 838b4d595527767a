/*
 * A plain Serializable bean with a getter and setter per field. Each of the four boolean setters
 * takes a Boolean and turns null into false, so a missing or null flag reads as false and the
 * getters never unbox null. displayOrder alone is an Integer, so an unset order stays null.
 */
package com.beltera.mcs.dynamicworkflow.data.model.parameterValues;

import java.io.Serializable;

/**
 * One of the possible values of a state parameter (a choice of a list), as the server sends it,
 * with what the user entered for it.
 */
public class ValueItem implements Serializable {
    private String key;
    private String displayLabel;
    /**
     * May be null when never set; unboxing it into an int would throw NullPointerException.
     */
    private Integer displayOrder;
    private String subTitle;
    private String value;
    /**
     * The primitive flags start false, so a ValueItem that is never filled is neither selected,
     * selectable, editable nor shown.
     */
    private boolean userInputAllowed;
    private boolean displayValue;
    private boolean selected;
    private String inputType;
    /**
     * Kept as text, so any numeric comparison has to parse it first.
     */
    private String minValue;
    private String symbol;
    /**
     * strField1 to strField8 are plain text slots that this class gives no meaning; it only stores
     * them.
     */
    private String strField1;
    private String strField2;
    private String strField3;
    private String strField4;
    private String strField5;
    private String strField6;
    private String strField7;
    private String strField8;
    /**
     * Stored as uncompiled text, so a malformed pattern fails only where some code compiles it.
     */
    private String regex;
    private boolean selectable;
    private String inputError;
    private String optionalValue;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isUserInputAllowed() {
        return userInputAllowed;
    }

    /**
     * For example, null gives false and Boolean.TRUE gives true.
     */
    public void setUserInputAllowed(Boolean userInputAllowed) {
        this.userInputAllowed = userInputAllowed != null && userInputAllowed;
    }

    public boolean isDisplayValue() {
        return displayValue;
    }

    /**
     * Null becomes false, as in setUserInputAllowed.
     */
    public void setDisplayValue(Boolean displayValue) {
        this.displayValue = displayValue != null && displayValue;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Null becomes false, so a missing flag means not selected.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected != null && selected;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getStrField1() {
        return strField1;
    }

    public void setStrField1(String strField1) {
        this.strField1 = strField1;
    }

    public String getStrField2() {
        return strField2;
    }

    public void setStrField2(String strField2) {
        this.strField2 = strField2;
    }

    public String getStrField3() {
        return strField3;
    }

    public void setStrField3(String strField3) {
        this.strField3 = strField3;
    }

    public String getStrField4() {
        return strField4;
    }

    public void setStrField4(String strField4) {
        this.strField4 = strField4;
    }

    public String getStrField5() {
        return strField5;
    }

    public void setStrField5(String strField5) {
        this.strField5 = strField5;
    }

    public String getStrField6() {
        return strField6;
    }

    public void setStrField6(String strField6) {
        this.strField6 = strField6;
    }

    public String getStrField7() {
        return strField7;
    }

    public void setStrField7(String strField7) {
        this.strField7 = strField7;
    }

    public String getStrField8() {
        return strField8;
    }

    public void setStrField8(String strField8) {
        this.strField8 = strField8;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Null becomes false, as for the other flags.
     */
    public void setSelectable(Boolean selectable) {
        this.selectable = selectable != null && selectable;
    }

    public String getInputError() {
        return inputError;
    }

    public void setInputError(String inputError) {
        this.inputError = inputError;
    }

    public String getOptionalValue() {
        return optionalValue;
    }

    public void setOptionalValue(String optionalValue) {
        this.optionalValue = optionalValue;
    }
}
