package com.banking.bankinglibrary.model.datacontainer.p2p;

/** The state of the user's payments enrolment; ON_HOLD blocks sending until it is resolved. */
public enum P2PUserStatusEnum {
    ACTIVE,
    ON_HOLD,
    NOT_REGISTERED
}
