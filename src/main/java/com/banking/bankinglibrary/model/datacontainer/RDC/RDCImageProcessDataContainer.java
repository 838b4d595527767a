package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.List;

/**
 * The answer to a check image sent for processing: for the front, the register status and whether
 * the back image is asked for next; for the deposit, its status and confirmation number. Both
 * carry the warnings found (codes and messages by position) and, on failure, an error.
 */
public class RDCImageProcessDataContainer extends BaseDataContainer {

    private String registerStatus;
    private String depositStatus;
    private String confirmationNumber;
    private String statusMessage;
    private String errorCode;
    private String errorMessage;
    private boolean showBackImage;
    private List<String> warningCodes;
    private List<String> warningMessage;

    public String getRegisterStatus() {
        return registerStatus;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean shouldShowBackImage() {
        return showBackImage;
    }

    public List<String> getWarningCodes() {
        return warningCodes;
    }

    public List<String> getWarningMessage() {
        return warningMessage;
    }
}
