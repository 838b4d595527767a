package com.banking.bankinglibrary.events;

/**
 * Posted when the out-of-band verification starts waiting for the user's answer again.
 */
public class OOBRestartPollingEvent {
}
