// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): an error answer of the bill-pay service.
package com.di.mobilesdk.bp.addpayee.dataobjs;

import java.util.List;

public class ErrorTag {
    private String errorCode;
    private String errorMessage;
    private List<ValidationErrorTag> validationError;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ValidationErrorTag> getValidationError() {
        return validationError;
    }
}
