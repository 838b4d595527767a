package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the product list request: the card products that the user can apply for.
 */
public class ProductListResponse extends BaseDcsResponse {

    private List<Card> cards;

    public List<Card> getCards() {
        return cards;
    }

    /**
     * A card product: its id, name, description and card image.
     */
    public static class Card implements Serializable {

        private String id;
        private String name;
        private String description;
        private String encodedImage;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getEncodedImage() {
            return encodedImage;
        }
    }
}
