package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the product details request: the details of the card product that the user applies for.
 */
public class ProductDetailsResponse extends BaseDcsResponse {

    private List<ResponseDataList> responseDataList;

    public List<ResponseDataList> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The product details and the state of the application.
     */
    public static class ResponseDataList implements Serializable {

        private ProductDetails productDetails;
        private String stateStatus;
        private String cardIssuancePolicy;

        public ProductDetails getProductDetails() {
            return productDetails;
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
