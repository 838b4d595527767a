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
}
