package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * One card of an instant issuance: its type, its number and its image.
 */
public class InstantCardDetails implements Serializable {

    private String cardType;
    private String crdNo;
    private String image;

    public String getCardType() {
        return cardType;
    }

    public String getCrdNo() {
        return crdNo;
    }

    public String getImage() {
        return image;
    }
}
