package com.banking.bankinglibrary.p2p;

/**
 * Why the out-of-band verification of a payment ended without success: none (it succeeded), the
 * user has no phone number or e-mail to verify with, or the verification service failed.
 */
public enum P2POOBErrorNotificationEnum {
    OOB_ERROR_NONE,
    OOB_NO_DESTINATIONS,
    OOB_SERVICE_ERROR
}
