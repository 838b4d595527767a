package com.banking.bankinglibrary.model.JSON.userConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick links (app links) the institution set up: each token of a link's path opens a page,
 * and the message shown when a link has expired.
 */
public class QuickLinksConfiguration {

    private List<QuickLink> tokens = new ArrayList<>();
    private String expiredLinkErrorMessage;

    public List<QuickLink> getTokens() {
        return tokens;
    }

    public String getExpiredLinkErrorMessage() {
        return expiredLinkErrorMessage;
    }

    public static class QuickLink {

        private String token;
        private String pageId;
        private String linkName;

        public String getToken() {
            return token;
        }

        public String getPageId() {
            return pageId;
        }

        public String getLinkName() {
            return linkName;
        }
    }
}
