package com.beltera.mcs.utils.landingpagedecider;

import rb.c_2;

public class Card {
    @c_2("cardInformation")
    private CardInformation cardInformation;
    @c_2("cardReferenceId")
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
