package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the request that picks the verification channel.
 */
public class UpdateChannelResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The state of the application after it.
     */
    public static class Content implements Serializable {

        private String stateStatus;

        public String getStateStatus() {
            return stateStatus;
        }
    }
}
