package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/**
 * The check images of one deposit of the history, each base64 encoded; null for a side the
 * server does not hold.
 */
public class RDCGetImageDataContainer extends BaseDataContainer {

    private String frontImage;
    private String backImage;

    public String getmFrontImage() {
        return frontImage;
    }

    public String getmBackImage() {
        return backImage;
    }
}
