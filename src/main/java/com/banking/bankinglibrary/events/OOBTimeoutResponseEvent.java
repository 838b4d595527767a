package com.banking.bankinglibrary.events;

/**
 * Posted when the user did not answer the out-of-band verification in time.
 */
public class OOBTimeoutResponseEvent {
}
