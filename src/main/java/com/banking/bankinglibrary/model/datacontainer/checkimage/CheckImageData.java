package com.banking.bankinglibrary.model.datacontainer.checkimage;

/**
 * One side of a cleared check's image as the server sends it: the image data, Base64.
 */
public class CheckImageData {

    private String imageSide;

    public CheckImageData(String imageSide) {
        this.imageSide = imageSide;
    }

    public String getImageSide() {
        return imageSide;
    }
}
