package com.beltera.mcs.dynamicworkflow.common.constant;

/**
 * The kinds of state parameter that the workflow screens draw (paramType).
 */
public enum StateParameterType {
    BOLD_LABEL("BOLD_LABEL"),
    BOXED_TEXT("BOXED_TEXT"),
    BUTTON("BUTTON"),
    CARD_ENTRY("CARD_ENTRY"),
    CARD_NUMBER("CARD_NUMBER"),
    HTML_CONTENT("HTML_CONTENT"),
    ICON("ICON"),
    SECTION_LABEL("SECTION_LABEL"),
    SUBMIT_BUTTON("SUBMIT_BUTTON"),
    TEXT("TEXT");

    private final String value;

    StateParameterType(String value) {
        this.value = value;
    }

    public String getType() {
        return value;
    }

    /** The constant for the workflow's value, or null for a value that names none. */
    public static StateParameterType get(String value) {
        if (value == null) {
            return null;
        }
        for (StateParameterType item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
