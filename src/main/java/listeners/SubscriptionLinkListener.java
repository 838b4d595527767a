package listeners;

import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

/** The push notification settings as their rows and the condition editor report to them. */
public interface SubscriptionLinkListener {

    /** A row asks to edit its link's condition. */
    void onLinkSelected(SubscriptionLink link);

    /** The editor closed without a change. */
    void showSettings();

    /** A row's push switch changed. */
    void onLinkRowChanged(SubscriptionLink link);

    /** The editor changed the link's condition. */
    void onLinkReset(SubscriptionLink link);

    void onLinkUpdate(SubscriptionLink link);

    void onLinkEdited(SubscriptionLink link);

    void onCloseRequested();

    void onFinishRequested();
}
