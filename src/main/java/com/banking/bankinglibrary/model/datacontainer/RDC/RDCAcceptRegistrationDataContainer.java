package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/**
 * The remote deposit registration of the customer as the server answers it: the registration
 * status (OK, NOT_REGISTERED, PENDING, DISABLED or ERROR), the terms or status page as base64
 * XHTML, the largest amount a deposit may have, and the settings of the check images it takes.
 */
public class RDCAcceptRegistrationDataContainer extends BaseDataContainer {

    private String registrationStatus;
    private String xhtml;
    private String maxDepositAmount;
    private String compressionQuality;
    private String imageMaxPixelWidth;
    private String imageFormat;

    public String getRegistrationStatus() {
        return registrationStatus;
    }

    public String getXHTML() {
        return xhtml;
    }

    public String getMaxDepositAmount() {
        return maxDepositAmount;
    }

    public String getCompressionQuality() {
        return compressionQuality;
    }

    public String getImageMaxPixelWidth() {
        return imageMaxPixelWidth;
    }

    public String getImageFormat() {
        return imageFormat;
    }
}
