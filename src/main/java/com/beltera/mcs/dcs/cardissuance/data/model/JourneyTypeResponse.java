package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the journey type request: the steps (processes) of the card issuance journey.
 */
public class JourneyTypeResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    /**
     * A step of the journey: its process type, its content ids and whether it is the last one.
     */
    public static class Content implements Serializable {

        private String processType;
        private List<Integer> contentIdList;
        private boolean lastProcess;

        public String getProcessType() {
            return processType;
        }

        public List<Integer> getContentIdList() {
            return contentIdList;
        }

        public boolean isLastProcess() {
            return lastProcess;
        }
    }
}
