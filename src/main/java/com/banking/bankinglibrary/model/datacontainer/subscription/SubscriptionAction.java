package com.banking.bankinglibrary.model.datacontainer.subscription;

import java.util.List;

/**
 * What a subscription does each time it runs: TRNSFR moves money, SENDMSG tells the user.
 */
public class SubscriptionAction {

    private String actionType;
    private List<Entry> entries;

    public SubscriptionAction(String actionType, List<Entry> entries) {
        this.actionType = actionType;
        this.entries = entries;
    }

    public String getActionType() {
        return actionType;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** The value of the action's entry under the key; null when it has none. */
    public String getEntryValue(String key) {
        return Subscription.findValue(entries, key);
    }
}
