package com.beltera.mcs.dynamicworkflow.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A card server answer read into its parts: the status and the list of its data items of type T.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class McsApiResponse<T> {

    private McsResponseStatus responseStatus;
    private List<T> responseDataList;

    public McsResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(McsResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public List<T> getResponseDataList() {
        return responseDataList;
    }

    public void setResponseDataList(List<T> responseDataList) {
        this.responseDataList = responseDataList;
    }
}
