package com.banking.bankinglibrary.model.datacontainer.RDC;

/**
 * The state of a remote deposit in the deposit history: submitted and not yet reviewed, accepted,
 * held for review, or rejected.
 */
public enum RemoteDepositStatus {
    SUBMITTED, ACCEPTED, HELD_FOR_REVIEW, REJECTED
}
