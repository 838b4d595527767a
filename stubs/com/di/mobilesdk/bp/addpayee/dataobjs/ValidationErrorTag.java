// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): one field that failed the service's validation.
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class ValidationErrorTag {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
