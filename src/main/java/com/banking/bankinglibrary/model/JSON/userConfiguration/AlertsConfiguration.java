package com.banking.bankinglibrary.model.JSON.userConfiguration;

import java.util.List;
import java.util.Map;

/**
 * Which push alerts the bank offers by default: event type names (EventTypeEnum) per account
 * category and per account type. An account gets the alerts of its category and of its type;
 * either map may be missing.
 */
public class AlertsConfiguration {

    private Map<String, List<String>> alertsByCategory;
    private Map<String, List<String>> alertsByAccountType;

    /** Null when the bank lists no alerts by category. */
    public Map<String, List<String>> getAlertsByCategory() {
        return alertsByCategory;
    }

    /** Null when the bank lists no alerts by account type. */
    public Map<String, List<String>> getAlertsByAccountType() {
        return alertsByAccountType;
    }
}
