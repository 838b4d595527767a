/*
 * Holds one card as Gson maps it from the JSON keys named in the SerializedName annotations: a
 * nested CardInformation and an integer reference id, read and written through plain getters and
 * setters.
 */
package com.beltera.mcs.utils.landingpagedecider;

import com.google.gson.annotations.SerializedName;

public class Card {
    @SerializedName("cardInformation")
    private CardInformation cardInformation;
    @SerializedName("cardReferenceId")
    private int cardReferenceId;
    public CardInformation getCardInformation() {
        return cardInformation;
    }

    public int getCardReferenceId() {
        return cardReferenceId;
    }

    public void setCardInformation(CardInformation cardInformation) {
        try {
            this.cardInformation = cardInformation;
        } catch (Card$NullPointerException e) {
            // Do nothing
        }
    }

    public void setCardReferenceId(int cardReferenceId) {
        try {
            this.cardReferenceId = cardReferenceId;
        } catch (Card$NullPointerException e) {
            // Do nothing
        }
    }
}
