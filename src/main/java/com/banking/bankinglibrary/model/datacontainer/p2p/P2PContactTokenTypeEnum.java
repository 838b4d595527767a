package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * How a payment contact is reached: a phone number, an email address or a bank account. The
 * value is the name the server and the screens' arguments use.
 */
public enum P2PContactTokenTypeEnum {
    PHONE_TOKEN("PHONE"),
    EMAIL_TOKEN("EMAIL"),
    ACCOUNT_TOKEN("ACCOUNT");

    private final String value;

    P2PContactTokenTypeEnum(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /** The type of this value (case ignored); null for none this app knows. */
    public static P2PContactTokenTypeEnum fromValue(String value) {
        for (P2PContactTokenTypeEnum type : values()) {
            if (type.value.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
