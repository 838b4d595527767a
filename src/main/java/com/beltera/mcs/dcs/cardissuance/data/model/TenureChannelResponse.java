package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the tenure channel request: the channels to which a verification code can be sent.
 */
public class TenureChannelResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The channels.
     */
    public static class Content implements Serializable {

        private List<TenureChannel> tenureChannels;

        public List<TenureChannel> getTenureChannels() {
            return tenureChannels;
        }
    }
}
