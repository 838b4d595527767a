package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the verification methods request: how the user is to be verified.
 */
public class VerificationMethodTypeResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The verification method.
     */
    public static class Content implements Serializable {

        private String verificationMethod;

        public String getVerificationMethod() {
            return verificationMethod;
        }
    }
}
