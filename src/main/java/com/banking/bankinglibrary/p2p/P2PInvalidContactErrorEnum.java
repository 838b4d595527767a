package com.banking.bankinglibrary.p2p;

/**
 * What keeps a payee entry from being paid: nothing (NONE), a missing first or last name, a phone
 * number or email address that is neither, or a token that already belongs to another of the
 * user's payment contacts.
 */
public enum P2PInvalidContactErrorEnum {
    NONE,
    FIRST_NAME,
    LAST_NAME,
    INVALID_TOKEN,
    DUPLICATE_CONTACT;

    /** True for the errors the user fixes by editing the entry itself. */
    public static boolean isEditable(P2PInvalidContactErrorEnum error) {
        return error == FIRST_NAME || error == LAST_NAME || error == INVALID_TOKEN;
    }
}
