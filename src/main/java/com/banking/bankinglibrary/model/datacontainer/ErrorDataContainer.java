package com.banking.bankinglibrary.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The error the server returned for a request: its type (USER_ERROR, APP_ERROR, SYSTEM_ERROR), its
 * code and its message. Read from the error body of a failed response; the HTTP status is set by
 * the caller.
 */
@Root(strict = false)
public class ErrorDataContainer extends BaseDataContainer {

    @Element(required = false)
    private String errorType;

    @Element(required = false)
    private String errorCode;

    @Element(required = false)
    private String errorMessage;

    /** The status text the server gave with the error, when it gave one. */
    @Element(required = false)
    private String statusMessage;

    private int httpStatusCode;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
