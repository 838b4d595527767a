// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): an app property could not be read.
package com.di.mobilesdk.exceptions;

public class AppPropertyException extends DIException {
    public AppPropertyException(String message) {
        super(message);
    }

    public AppPropertyException(Throwable cause) {
        super(cause);
    }
}
