package listeners;

import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

/** The push notification settings as their rows and the condition editor report to them. */
public interface SubscriptionLinkListener {

    /** A row asks to edit its link's condition. */
    void onLinkSelected(SubscriptionLink link);

    /** The editor closed without a change. */
    void showSettings();

    /** A link's row changed (the row of the same account and event type is reset to it). */
    void onLinkRowChanged(SubscriptionLink link);

    /** A row's push switch changed; the change is sent after a short delay, grouped with others. */
    void queueSync(SubscriptionLink link);

    /** The editor changed the link's condition. */
    void onLinkReset(SubscriptionLink link);

    void onLinkUpdate(SubscriptionLink link);

    void onLinkEdited(SubscriptionLink link);

    void onCloseRequested();

    void onFinishRequested();
}
