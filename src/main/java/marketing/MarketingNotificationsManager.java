package marketing;

import android.app.Application;

/**
 * The marketing messages of the app (push campaigns, the in-app feed and the marketing prompt),
 * as the screens use them. PulsateMarketingNotificationsManager is the implementation.
 */
public interface MarketingNotificationsManager {
    boolean shouldShowMarketingPrompt();

    void setMarketingSettingEnabled(boolean enabled);

    void recordPromptImpression();

    void setMarketingAccepted(boolean accepted);

    boolean isMarketingPermissionGranted();

    void markOsPromptSeen();

    void initPulsate(Application application);

    void showFeed();

    void showInAppNotifications();

    void showLastUnauthorizedMessageIfDue();

    void syncUserAttributes(String defaultAlias);

    void startPulsateSession();

    void logoutPulsate();

    void setUserUnauthorizedListener(Application application);

    boolean isUserUndefined();
}
