package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the add card request: the references of the cards that were added.
 */
public class AddCardResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The added cards.
     */
    public static class Content implements Serializable {

        private List<String> cardReferenceIds;

        public List<String> getCardReferenceIds() {
            return cardReferenceIds;
        }
    }
}
