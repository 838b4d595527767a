package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * A signature that the user drew for the application: its name and image.
 */
public class SignatureItem implements Serializable {

    private String name;
    private String encodedImage;

    public String getName() {
        return name;
    }

    public String getEncodedImage() {
        return encodedImage;
    }
}
