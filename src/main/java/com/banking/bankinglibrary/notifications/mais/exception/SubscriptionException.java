package com.banking.bankinglibrary.notifications.mais.exception;

/**
 * A subscription could not be built or sent, for example without a subscriber or destination.
 */
public class SubscriptionException extends Exception {

    public SubscriptionException(String message) {
        super(message);
    }

    public SubscriptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
