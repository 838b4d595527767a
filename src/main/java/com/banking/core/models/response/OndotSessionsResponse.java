package com.banking.core.models.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The card services sessions of the signed-in customer: one entry per card services user, the
 * first being the one the card hub opens.
 */
public class OndotSessionsResponse {

    private List<ResponseDataList> responseDataList = new ArrayList<>();

    public List<ResponseDataList> getResponseDataList() {
        return responseDataList;
    }

    /** The tokens that identify this app and the bank to the card services, and their server. */
    private String appToken;
    private String fiToken;
    private String domain;

    public String getAppToken() {
        return appToken;
    }

    public String getFiToken() {
        return fiToken;
    }

    public String getDomain() {
        return domain;
    }
}
