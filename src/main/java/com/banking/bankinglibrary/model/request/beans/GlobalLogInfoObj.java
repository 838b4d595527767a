/*
 * Builds a write-only log record sent as request type 1107. Each field is set through its setter
 * and read directly by the Simple XML serializer, which writes it as a child element of the
 * globalLog root; the class has no getters.
 */
package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One entry of the bank's global usage log: what happened (event id, action, feature, link and
 * landing page), whether it worked, a message and the user's locale.
 */
@Root(name = "globalLog", strict = false)
public class GlobalLogInfoObj extends BaseInfoObj {

    /**
     * Every element is marked optional, so a String field left null is skipped when writing rather
     * than making serialization fail.
     */
    @Element(required = false)
    private String eventId;

    @Element(required = false)
    private String action;

    @Element(required = false)
    private String featureName;

    /**
     * Being a primitive, this is never null and so is always written; it stays false unless
     * setSuccess(true) is called.
     */
    @Element(required = false)
    private boolean success;

    @Element(required = false)
    private String locale;

    @Element(required = false)
    private String url;

    @Element(required = false)
    private String linkName;

    @Element(required = false)
    private String landingPage;

    @Element(required = false)
    private String message;

    public GlobalLogInfoObj() {
        super(1107);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
