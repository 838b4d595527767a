package com.beltera.mcs.views.transaction;

/**
 * The kind of a merchant's card-on-file: the card kept on file, a recurring payment, or none.
 */
public enum CofType {
    CARD_ON_FILE,
    RECURRING,
    NONE;

    /** The kind that the server's value names, NONE for an unknown or missing value. */
    public static CofType fromValue(String value) {
        if (value != null) {
            String normalized = value.trim().replace(' ', '_').replace('-', '_');
            for (CofType type : values()) {
                if (type.name().equalsIgnoreCase(normalized)) {
                    return type;
                }
            }
        }
        return NONE;
    }
}
