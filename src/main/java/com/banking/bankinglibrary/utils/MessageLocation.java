package com.banking.bankinglibrary.utils;

/**
 * Where in the app a server message is shown; the constant's name is what the server knows it by.
 */
public enum MessageLocation {
    MOBILE_ACCOUNT_CARD,
    MOBILE_ACCOUNT_TOP_1,
    MOBILE_ACCOUNT_TOP_2,
    MOBILE_ACCOUNT_TOP_3,
    MOBILE_LOGOUT
}
