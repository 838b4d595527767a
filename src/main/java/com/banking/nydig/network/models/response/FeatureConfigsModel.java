package com.banking.nydig.network.models.response;

/**
 * The crypto feature settings of the bank: its name, the buy limits, the speed bump before
 * trading and the support phone. Stored as JSON in the preferences, where the support texts
 * read their placeholders from it by field name.
 */
public class FeatureConfigsModel {

    public String fiName;
    public String minBuyLimit;
    public String maxBuyLimit;
    public boolean isObsarixSpeedbumpEnabled;
    public String supportPhoneNumber;

    /** The settings are usable when they name the bank and both buy limits. */
    public boolean isValidResponse() {
        return fiName != null && minBuyLimit != null && maxBuyLimit != null;
    }
}
