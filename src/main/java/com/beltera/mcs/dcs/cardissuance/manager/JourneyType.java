package com.beltera.mcs.dcs.cardissuance.manager;

/**
 * The steps (process types) of the card issuance journey: the screens that it shows, the steps that
 * run without a screen, and the end that routes by user type.
 */
public enum JourneyType {
    INITIAL("INITIAL"),
    USER_IDENTIFICATION("USER_IDENTIFICATION"),
    CARD_SELECTION("CARD_SELECTION"),
    DYNAMIC_FORM("DYNAMIC_FORM"),
    TERMS_AND_CONDITIONS("TERMS_AND_CONDITIONS"),
    SIGNATURE("SIGNATURE"),
    PUSH_PROVISIONING("PUSH_PROVISIONING"),
    ISSUANCE_PROCESSING("ISSUANCE_PROCESSING"),
    JOURNEY_COMPLETION("JOURNEY_COMPLETION"),
    VERIFICATION_METHOD_TYPE("VERIFICATION_METHOD_TYPE"),
    CREDIT_CHECK("CREDIT_CHECK"),
    DUPLICATE_CARD_CHECK("DUPLICATE_CARD_CHECK"),
    PRODUCT_DETAILS("PRODUCT_DETAILS"),
    CREDIT_DECISIONING("CREDIT_DECISIONING"),
    DCS_REQUEST("DCS_REQUEST"),
    ADD_CARD("ADD_CARD"),
    RISK_ASSESSMENT("RISK_ASSESSMENT"),
    USER_TYPE("USER_TYPE");

    private final String value;

    JourneyType(String value) {
        this.value = value;
    }

    /** The step's process type as the server names it. */
    public String getString() {
        return value;
    }

    /** The step for the server's process type, or null for one that names no step. */
    public static JourneyType fromString(String value) {
        if (value == null) {
            return null;
        }
        for (JourneyType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
