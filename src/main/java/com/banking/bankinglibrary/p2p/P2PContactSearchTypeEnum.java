package com.banking.bankinglibrary.p2p;

/**
 * Where payee search results come from: the user's payment contacts, then the address book's
 * phone numbers and its email addresses. The address book loaders are numbered by these ordinals.
 */
public enum P2PContactSearchTypeEnum {
    P2P,
    LOCAL_PHONE,
    LOCAL_EMAIL
}
