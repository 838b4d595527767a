package com.banking.bankinglibrary.mcw;

/**
 * The stages of one mobile cash withdrawal. The screens pass the ordinal in messages, so the order
 * is part of the contract: nothing started, signing in to the ATM service, starting the
 * withdrawal, done, failed.
 */
public enum MCWServiceState {
    IDLE,
    FETCH_AUTH_TOKEN,
    INITIATE_TRANSACTION,
    RESULT_SUCCESS,
    RESULT_FAILED
}
