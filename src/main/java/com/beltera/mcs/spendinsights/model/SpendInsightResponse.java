/*
 * Top-level response envelope that Jackson reads and writes, holding an API version, a response
 * status, an operation id and a list of data entries. Callers reach the insight data through
 * getResponseDataList, then SpendInsightsResponseDataList, then PerCardInsight. Unknown keys are
 * skipped on read, and each setter stores its value as given, with no checks.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;

import java.util.List;

/**
 * Model POJO class for SpendInsightResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpendInsightResponse {
    /**
     * json object mapping
     */
    @JsonProperty("apiVersion")
    private String apiVersion = "";
    @JsonProperty("responseStatus")
    private McsResponseStatus responseStatus;
    @JsonProperty("opId")
    private String opId;
    /**
     * Left null, not an empty list, when the key is absent, so callers iterating it need a null
     * check.
     */
    @JsonProperty("responseDataList")
    private List<SpendInsightsResponseDataList> responseDataList = null;

    /**
     * Returns the non-null initial value when the JSON had no apiVersion key and no setter call
     * replaced it.
     */
    @JsonProperty("apiVersion")
    public String getApiVersion() {
        return apiVersion;
    }

    @JsonProperty("opId")
    public String getOpId() {
        return opId;
    }

    @JsonProperty("responseDataList")
    public List<SpendInsightsResponseDataList> getResponseDataList() {
        return responseDataList;
    }

    @JsonProperty("responseStatus")
    public McsResponseStatus getResponseStatus() {
        return responseStatus;
    }

    @JsonProperty("apiVersion")
    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    @JsonProperty("opId")
    public void setOpId(String opId) {
        this.opId = opId;
    }

    @JsonProperty("responseDataList")
    public void setResponseDataList(List<SpendInsightsResponseDataList> responseDataList) {
        this.responseDataList = responseDataList;
    }

    @JsonProperty("responseStatus")
    public void setResponseStatus(McsResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

}
