/*
 * The host app's calls into the messaging SDK: a session opened for an alias and closed by logout,
 * the authorization flag and its listener, switches for the feed's new-thread button, in-app
 * messages, push and location, the user's names, and an explicit sync that sends the user's
 * attributes.
 */
package com.obvora.external.pulsate.manager;

import com.obvora.external.pulsate.listener.IPulsateRequestListener;
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener;

/**
 * The SDK's entry point for the host app: sessions, the user's attributes, the feed and the
 * in-app messages.
 */
public interface IPulsateManager {
    void startPulsateSessionForAlias(String alias, IPulsateRequestListener listener);

    void logoutCurrentAlias(IPulsateRequestListener listener);

    void setUserAuthorized(boolean authorized);

    void setUserUnauthorizedListener(IPulsateUserUnauthorizedListener listener);

    void showLastUnauthorizedMessage();

    void setNewThreadButtonEnabled(boolean enabled);

    void showFeed();

    void setInAppNotificationEnabled(boolean enabled);

    void showLastInAppNotification(boolean show);

    void setPushNotificationEnabled(boolean enabled);

    void setLocationUpdatesEnabled(boolean enabled);

    void updateFirstName(String firstName);

    void updateLastName(String lastName);

    void forceAttributeSync();
}
