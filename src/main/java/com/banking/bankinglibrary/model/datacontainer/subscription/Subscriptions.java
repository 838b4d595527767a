package com.banking.bankinglibrary.model.datacontainer.subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's scheduled transfers, as the app session keeps them.
 */
public class Subscriptions {

    private List<Subscription> subscriptions;

    public Subscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public List<Subscription> getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        return subscriptions;
    }

    /**
     * How many subscriptions that have not expired move money of the transfer type (such as
     * "LUCKY_TRANSFER") to the recipient.
     */
    public int getUnexpiredSubscriptionCountForRecipientTransfer(String transferType, String recipientId) {
        int count = 0;
        for (Subscription subscription : getSubscriptions()) {
            if (!"E".equalsIgnoreCase(subscription.getStatus())
                    && transferType.equals(subscription.getTransferValue("TRNSFRTYPE"))
                    && recipientId != null && recipientId.equals(subscription.getTransferValue("RECIPIENTID"))) {
                count++;
            }
        }
        return count;
    }
}
