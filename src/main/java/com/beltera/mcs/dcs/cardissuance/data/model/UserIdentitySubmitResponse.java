package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the request that submits the identified user.
 */
public class UserIdentitySubmitResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The identification status.
     */
    public static class Content implements Serializable {

        private String identificationStatus;

        public String getIdentificationStatus() {
            return identificationStatus;
        }
    }
}
