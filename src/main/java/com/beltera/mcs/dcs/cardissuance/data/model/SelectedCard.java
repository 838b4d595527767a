package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * The card product that the user picked: its id, card image and name.
 */
public class SelectedCard implements Serializable {

    private final String cardId;
    private final String encodedImage;
    private final String name;

    public SelectedCard(String cardId, String encodedImage, String name) {
        this.cardId = cardId;
        this.encodedImage = encodedImage;
        this.name = name;
    }

    public String getCardId() {
        return cardId;
    }

    public String getEncodedImage() {
        return encodedImage;
    }

    public String getName() {
        return name;
    }
}
