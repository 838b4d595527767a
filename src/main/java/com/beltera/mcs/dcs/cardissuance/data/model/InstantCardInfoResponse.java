package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the instant card info request: the cards issued at once and their holder.
 */
public class InstantCardInfoResponse extends BaseDcsResponse {

    private List<ResponseDataList> responseDataList;

    public List<ResponseDataList> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The issued cards, their holder and the state of the application.
     */
    public static class ResponseDataList implements Serializable {

        private List<InstantCardDetails> cardDetails;
        private UserDetails userDetails;
        private String stateStatus;
        private String cardIssuancePolicy;

        public List<InstantCardDetails> getCardDetails() {
            return cardDetails;
        }

        public UserDetails getUserDetails() {
            return userDetails;
        }

        public String getStateStatus() {
            return stateStatus;
        }

        /** How the card is issued (instantly, by mail ...). */
        public String getCardIssuancePolicy() {
            return cardIssuancePolicy;
        }
    }
}
