package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;

/**
 * Saves a scheduled transfer with the older banking API (request 1068): a new one when the
 * subscription has no id yet, otherwise the changes to the one it names.
 */
public class SRTSubmitSubscriptionInfoObj extends BaseInfoObj {

    private Subscription subscription;

    public SRTSubmitSubscriptionInfoObj() {
        super(1068);
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public boolean isCreatingNewSubscription() {
        return subscription == null || subscription.getId() == null || subscription.getId().isEmpty();
    }
}
