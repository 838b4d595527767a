package com.banking.bankinglibrary.p2p;

/**
 * The error codes the payment service answers a contact or payment request with. The contact
 * screens fix the entry by the constant's position: an invalid email address or phone number
 * reopens the editor on the token, a bad first or last name on that name.
 */
public enum P2PServiceErrorCodeEnum {
    UNKNOWN,
    SERVICE_ERROR,
    INVALID_EMAIL,
    INVALID_FIRST_NAME,
    INVALID_LAST_NAME,
    INVALID_PHONE;

    /** The constant of the service's code (case ignored); UNKNOWN for any other. */
    public static P2PServiceErrorCodeEnum fromCode(String code) {
        for (P2PServiceErrorCodeEnum value : values()) {
            if (value.name().equalsIgnoreCase(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
