package com.banking.bankinglibrary.model.JSON.userConfiguration;

import java.util.List;

/**
 * One entry of the user's profile status: what it concerns (type), its state with the reason
 * (for example "INACTIVE"), and the remedies the user can take.
 */
public class ProfileStatus {

    private ProfileStatusType type;
    private Status status;
    private List<Remedy> remedies;

    public ProfileStatusType getType() {
        return type;
    }

    public Status getStatus() {
        return status;
    }

    public List<Remedy> getRemedies() {
        return remedies;
    }

    public enum ProfileStatusType {
        ALTERNATE_CREDENTIAL, ESIGN, TCPA, EMAIL, LOGINID, HOST
    }

    public static class Status {

        private String reason;

        public String getReason() {
            return reason;
        }
    }

    /** A way to resolve the status: a page to show (CONTENT_URL) or a single sign-on (STANDALONE_SSO). */
    public static class Remedy {

        private RemedyType type;
        private String url;

        public RemedyType getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public enum RemedyType {
            CONTENT_URL, STANDALONE_SSO
        }
    }
}
