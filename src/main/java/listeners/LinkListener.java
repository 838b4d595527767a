package listeners;

import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

/** The editor of a subscription's condition. */
public interface LinkListener {

    /** Opens the editor on the link's condition. */
    void bindSubscriptionLink(SubscriptionLink link);

    /** The same as bindSubscriptionLink, under the name the settings screen uses. */
    default void openEditor(SubscriptionLink link) {
        bindSubscriptionLink(link);
    }

    boolean isRefreshEnabled();

    void onEditorDone();
}
