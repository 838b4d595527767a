package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the closing page request: the texts of the journey's last page.
 */
public class ClosingPageResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    /**
     * The closing page's title, header and body text.
     */
    public static class Content implements Serializable {

        private String pageTitle;
        private String headerTitle;
        private String bodyText;

        public String getPageTitle() {
            return pageTitle;
        }

        public String getHeaderTitle() {
            return headerTitle;
        }

        public String getBodyText() {
            return bodyText;
        }
    }
}
