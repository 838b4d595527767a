package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the user identification request: the names of the users that the application can be for.
 */
public class UserIdentificationResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The users' full names.
     */
    public static class Content implements Serializable {

        private List<String> userFullNames;

        public List<String> getUserFullNames() {
            return userFullNames;
        }
    }
}
