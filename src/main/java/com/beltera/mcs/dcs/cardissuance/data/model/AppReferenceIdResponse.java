package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the application reference request: the reference of the new application.
 */
public class AppReferenceIdResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The application reference id.
     */
    public static class Content implements Serializable {

        private String applicationReferenceId;

        public String getApplicationReferenceId() {
            return applicationReferenceId;
        }
    }
}
