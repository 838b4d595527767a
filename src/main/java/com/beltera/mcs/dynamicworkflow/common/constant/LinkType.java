package com.beltera.mcs.dynamicworkflow.common.constant;

/**
 * The links that a workflow page can show (contact us, having trouble ...), named by their link
 * type in the workflow.
 */
public enum LinkType {
    CONTACT_US("CONTACT_US"),
    HAVING_TROUBLE("HAVING_TROUBLE"),
    MANAGE_PAYMENT_ACCOUNT("MANAGE_PAYMENT_ACCOUNT"),
    REPORT_LOST_STOLEN("REPORT_LOST_STOLEN");

    private final String value;

    LinkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The link type for the workflow's value, or null for a value that names none. */
    public static LinkType get(String value) {
        if (value == null) {
            return null;
        }
        for (LinkType item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
