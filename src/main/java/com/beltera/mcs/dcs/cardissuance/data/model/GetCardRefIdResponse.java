package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the card reference request: the reference of the card whose number was sent.
 */
public class GetCardRefIdResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The card reference.
     */
    public static class Content implements Serializable {

        private String cardReferenceId;

        public String getCardReferenceId() {
            return cardReferenceId;
        }
    }
}
