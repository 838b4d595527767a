// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): the SDK's base checked exception.
package com.di.mobilesdk.exceptions;

public class DIException extends Exception {
    public DIException(String message) {
        super(message);
    }

    public DIException(Throwable cause) {
        super(cause);
    }
}
