package com.di.cmf.accounts;

/**
 * The kinds of account attribute: the balance and payment rows of an account, a plain label and
 * value, and the markers that draw a separator, turn on the past-due warning icon or name a host
 * promotion.
 */
public enum NativeAccountAttributeKey {
    CURRENT_BALANCE_AMOUNT,
    AVAILABLE_BALANCE_AMOUNT,
    STATEMENT_BALANCE_AMOUNT,
    DUE_DATE,
    DUE_AMOUNT,
    PAST_DUE_DATE,
    PAST_DUE_AMOUNT,
    SHOW_PAST_DUE_WARNING_ICON,
    SEPARATOR,
    HOST_PROMOTION_NAME,
    TEXT
}
