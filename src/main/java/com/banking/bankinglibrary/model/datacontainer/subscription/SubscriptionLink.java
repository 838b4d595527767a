package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the push notification settings: an event type of one account, its condition, whether
 * its push is on, and the id of the subscription that stands for it (null until one exists).
 * Rows of an account sort by event type.
 */
public class SubscriptionLink implements Parcelable, Comparable<SubscriptionLink> {

    private String subscriptionId;
    private final EventTypeEnum eventType;
    private final SubscriptionCondition subscriptionCondition;
    private final String accountIdentifier;
    private final boolean primaryAcct;
    private boolean pushOn;

    public SubscriptionLink(String subscriptionId, EventTypeEnum eventType, SubscriptionCondition condition,
                            String accountIdentifier, boolean primaryAcct) {
        this.subscriptionId = subscriptionId;
        this.eventType = eventType;
        this.subscriptionCondition = condition == null ? new SubscriptionCondition() : condition;
        this.accountIdentifier = accountIdentifier;
        this.primaryAcct = primaryAcct;
    }

    /** A copy with its own condition, so that editing one leaves the other as it was. */
    public SubscriptionLink(SubscriptionLink link) {
        this(link.subscriptionId, link.eventType, SubscriptionCondition.copy(link.subscriptionCondition),
                link.accountIdentifier, link.primaryAcct);
        this.pushOn = link.pushOn;
    }

    protected SubscriptionLink(Parcel in) {
        subscriptionId = in.readString();
        eventType = EventTypeEnum.valueOf(in.readString());
        subscriptionCondition = SubscriptionCondition.readFrom(in);
        accountIdentifier = in.readString();
        primaryAcct = in.readInt() != 0;
        pushOn = in.readInt() != 0;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    /** The subscription is gone: the row stays as an alert without one. */
    public void clearSubscriptionID() {
        subscriptionId = null;
    }

    public EventTypeEnum getEventType() {
        return eventType;
    }

    public SubscriptionCondition getSubscriptionCondition() {
        return subscriptionCondition;
    }

    public String getAccountIdentifier() {
        return accountIdentifier;
    }

    public boolean isPrimaryAcct() {
        return primaryAcct;
    }

    public boolean isPushOn() {
        return pushOn;
    }

    public void setPushOn(boolean pushOn) {
        this.pushOn = pushOn;
    }

    /** Turns the row's push off and clears its condition's value. */
    public void reset() {
        pushOn = false;
        subscriptionCondition.setEditorValue(null);
    }

    /**
     * Takes the state of the other row for the same alert after an edit: its subscription id,
     * push switch and condition value.
     */
    public void reset(SubscriptionLink other) {
        subscriptionId = other.subscriptionId;
        pushOn = other.pushOn;
        subscriptionCondition.setEditorValue(other.subscriptionCondition.getEditorValue());
    }

    /** True when the other row is for the same account and event type. */
    public boolean isMatchingAccountAndType(SubscriptionLink other) {
        return other != null && eventType == other.eventType
                && (accountIdentifier == null ? other.accountIdentifier == null
                : accountIdentifier.equals(other.accountIdentifier));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriptionLink)) {
            return false;
        }
        SubscriptionLink other = (SubscriptionLink) obj;
        return isMatchingAccountAndType(other)
                && (subscriptionId == null ? other.subscriptionId == null : subscriptionId.equals(other.subscriptionId));
    }

    @Override
    public int hashCode() {
        int result = eventType.hashCode();
        result = 31 * result + (accountIdentifier == null ? 0 : accountIdentifier.hashCode());
        return result;
    }

    @Override
    public int compareTo(SubscriptionLink other) {
        return eventType.compareTo(other.eventType);
    }

    @Override
    public String toString() {
        return "SubscriptionLink{" + accountIdentifier + "," + eventType + "," + subscriptionId + ","
                + (pushOn ? "on" : "off") + "," + subscriptionCondition.getEditorValue() + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriptionId);
        dest.writeString(eventType.name());
        subscriptionCondition.writeTo(dest);
        dest.writeString(accountIdentifier);
        dest.writeInt(primaryAcct ? 1 : 0);
        dest.writeInt(pushOn ? 1 : 0);
    }

    public static final Creator<SubscriptionLink> CREATOR = new Creator<SubscriptionLink>() {
        @Override
        public SubscriptionLink createFromParcel(Parcel in) {
            return new SubscriptionLink(in);
        }

        @Override
        public SubscriptionLink[] newArray(int size) {
            return new SubscriptionLink[size];
        }
    };
}
