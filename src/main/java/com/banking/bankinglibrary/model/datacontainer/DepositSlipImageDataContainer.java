package com.banking.bankinglibrary.model.datacontainer;

/**
 * The images of a deposit slip as the server sends them: each side base64 encoded, the back null
 * when the slip has none.
 */
public class DepositSlipImageDataContainer extends BaseDataContainer {

    private String frontImage;
    private String backImage;

    public String getFrontimage() {
        return frontImage;
    }

    public String getBackimage() {
        return backImage;
    }
}
