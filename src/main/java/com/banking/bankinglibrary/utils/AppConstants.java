package com.banking.bankinglibrary.utils;

/**
 * Constants shared by the banking screens and services.
 */
public final class AppConstants {

    /* Keys under which listeners register with the session; each key holds one listener. */
    public static final long CONFIG_LISTENER_ID = 1001L;
    public static final long NETWORK_LISTENER_ID = 1002L;
    public static final long SESSION_EVENT = 1003L;
    public static final long CALLER_PASSWORD_RESET = 1004L;
    public static final long Handshake = 1005L;

    private AppConstants() {
    }

    /**
     * The kind of client that sends a request, as the server knows it.
     */
    public enum AppType {
        MOBILE("mobile"),
        WEAR("wear"),
        WIDGET("widget");

        private final String value;

        AppType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * How the scheduled recurring transfer screen shows a subscription: the success screens after
     * it was saved (SUCCESS for a change, CREATED for a new one), then the detail screens.
     */
    public enum SRTScreenMode {
        SUCCESS,
        CREATED,
        DETAILS,
        EXPIRED,
        UPDATED,
        UNEDITABLE
    }
}
