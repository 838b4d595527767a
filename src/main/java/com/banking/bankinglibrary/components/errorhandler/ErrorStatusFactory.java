package com.banking.bankinglibrary.components.errorhandler;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

/**
 * Turns the error data of a failed request into an error to show.
 */
public final class ErrorStatusFactory {

    private ErrorStatusFactory() {
    }

    public static ErrorStatus createErrorEventData(ErrorDataContainer data) {
        return new ErrorHandler().getErrorStatus(com.banking.bankinglibrary.interfaces.NetworkEventListener.Status.STATUS_SERVER_ERROR, data);
    }
}
