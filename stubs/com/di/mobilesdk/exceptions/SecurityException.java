// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): a failure of the SDK's security operations.
package com.di.mobilesdk.exceptions;

public class SecurityException extends DIException {
    public SecurityException(String message) {
        super(message);
    }

    public SecurityException(Throwable cause) {
        super(cause);
    }
}
