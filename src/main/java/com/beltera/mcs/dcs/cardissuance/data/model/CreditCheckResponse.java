package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the credit check of the applicant.
 */
public class CreditCheckResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    /**
     * Whether the applicant is accepted.
     */
    public static class Content implements Serializable {

        private boolean accept;

        public boolean isAccept() {
            return accept;
        }
    }
}
