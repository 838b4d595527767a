/*
 * Keeps one shared list of product cards in a singleton that callers set, read and clear.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class CardBase64Image {

    public static class Holder {
        private static final CardBase64Image instance = new CardBase64Image();

        private Holder() {}
    }

    public static CardBase64Image getInstance() {
        return Holder.instance;
    }

    private List<ProductListResponse.Card> card;

    /**
     * After clearing, getCard returns null until setCard is called again.
     */
    public void clearData() {
        card = null;
    }

    public List<ProductListResponse.Card> getCard() {
        return card;
    }

    public void setCard(List<ProductListResponse.Card> card) {
        this.card = card;
    }
}
