package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The user's Zelle configuration when the institution offers Zelle through Jack Henry: the
 * institution, the product and the environment the Zelle screen runs in, the kind of screen, and
 * the page of the step-up authentication that a risky payment needs.
 */
public class JHAConfiguration {

    /** The kind of Zelle screen shown; getValue is the name the service takes. */
    public enum ScreenType {
        FULL_SCREEN("fullscreen"),
        EMBEDDED("embedded");

        private final String value;

        ScreenType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String fiId;
    private String pId;
    private String environmentId;
    private ScreenType screenType;
    private String stepUpUrl;

    public String getFiId() {
        return fiId;
    }

    public String getPId() {
        return pId;
    }

    public String getEnvironmentId() {
        return environmentId;
    }

    public ScreenType getScreenType() {
        return screenType == null ? ScreenType.FULL_SCREEN : screenType;
    }

    public String getStepUpUrl() {
        return stepUpUrl;
    }
}
