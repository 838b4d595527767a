package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the pending applications check: whether the user has an application in progress, and the start menu options of the journey.
 */
public class CheckPendingApplicationsResponse extends BaseDcsResponse {

    private List<PendingApplicationInfo> responseDataList;

    public List<PendingApplicationInfo> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The user's pending application.
     */
    public static class PendingApplicationInfo implements Serializable {

        private List<String> journeyStartMenuOptionList;
        private boolean pendingApplication;

        public List<String> getJourneyStartMenuOptionList() {
            return journeyStartMenuOptionList;
        }

        public boolean hasPendingApplication() {
            return pendingApplication;
        }
    }
}
