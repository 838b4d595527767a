package com.beltera.mcs.dynamicworkflow.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A page of the workflow page configuration: the page name that the states refer to, how it is
 * shown (a screen or a popup), and the class that shows it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Page {

    private String pageName;
    private String viewType;
    private String viewClass;

    public String getPageName() {
        return pageName;
    }

    public String getViewType() {
        return viewType;
    }

    public String getViewClass() {
        return viewClass;
    }
}
