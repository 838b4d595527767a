package com.banking.bankinglibrary.events;

/**
 * Posted when the user gave a wrong answer to the out-of-band verification.
 */
public class OOBInvalidResponseEvent {
}
