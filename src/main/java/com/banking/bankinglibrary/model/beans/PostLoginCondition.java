package com.banking.bankinglibrary.model.beans;

/**
 * One step the user must go through after login before reaching the accounts, and whether it was
 * handled. PostLoginConditionsActivity picks the screen by the ordinal of the type, so the order
 * of the constants is part of the contract.
 */
public class PostLoginCondition {

    public PostLoginConditionType type;
    public PostLoginConditionStatus status = PostLoginConditionStatus.NOT_HANDLED;

    public enum PostLoginConditionType {
        E_SIGN,
        TCPA,
        SECONDARY_DISCLOSURE,
        E_SIGN_NEW,
        EMAIL,
        TCPA_NEW,
        PIN,
        LOGINID,
        PERMISSION_PRIMING,
        TOTP_PROMPT
    }

    public enum PostLoginConditionStatus {
        NOT_HANDLED,
        HANDLED
    }
}
