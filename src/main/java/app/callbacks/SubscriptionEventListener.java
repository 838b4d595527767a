package app.callbacks;

import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

/**
 * What the subscription manager tells the push settings screen. Calls may come from any thread;
 * the screen only posts them to its handler.
 */
public interface SubscriptionEventListener {

    /** Subscriptions and destination are loaded; the list can be built. */
    void onRefresh();

    /** The rows changed; an editor that was open may be reopened. */
    void onLinksChanged();

    /** The manager has submitted changes; the screen waits for them before it closes. */
    void requestFlush();

    /** A row was edited; the change is sent after a short delay, grouped with others. */
    void queueSync(SubscriptionLink link);

    /** The push alert of this event type was switched off for the account (by the server). */
    void onEventChanged(String accountId, EventTypeEnum eventType);

    /** The subscription is gone; its row stays as an alert without a subscription. */
    void onSubscriptionRemoved(String subscriptionId);

    /** The received events were deleted. */
    void onEventsCleared();
}
