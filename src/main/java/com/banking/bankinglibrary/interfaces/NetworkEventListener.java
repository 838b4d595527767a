package com.banking.bankinglibrary.interfaces;

import android.os.Message;

/**
 * Receives the result of a network request. The message's arg1 holds the result code (one of
 * {@link Status}), arg2 the request type or the key of the stored error data, obj the payload.
 */
public interface NetworkEventListener {

    /**
     * The result of a request. The Java listeners implement this one, the Kotlin ones
     * {@link #handleMessage}; each hands on to the other, so a listener implements one of them.
     */
    default void onNetworkEvent(Message msg) {
        handleMessage(msg);
    }

    default void handleMessage(Message msg) {
        onNetworkEvent(msg);
    }

    /**
     * The result codes of a network request.
     */
    enum Status {
        /** The request failed without an answer from the server. */
        STATUS_FAIL(2004),
        STATUS_SUCCESS(2002),
        /** The session ended. */
        STATUS_LOGOUT(2005),
        STATUS_NO_NETWORK(2007),
        /** The server answered with an error; arg2 holds the key of its error data. */
        STATUS_SERVER_ERROR(2008),
        STATUS_UNKNOWN_HOST(2010),
        STATUS_SERVICE_UNAVAILABLE(2016),
        /** The user may not use the mobile app. */
        STATUS_UNAUTHORIZED(2017),
        STATUS_UNKNOWN(2999);

        public final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The status of a result code; {@link #STATUS_UNKNOWN} for a code that is not listed. */
        public static Status fromCode(int code) {
            for (Status status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return STATUS_UNKNOWN;
        }
    }
}
