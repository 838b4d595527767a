package marketing;

import com.banking.bankinglibrary.pushcampaign.impl.PulsateMarketingNotificationsManager;

/**
 * The app's one MarketingNotificationsManager, shared by the start screen, the login and the
 * screens that show the marketing prompt and feed.
 */
public final class MarketingNotificationsProvider {
    private static final MarketingNotificationsManager INSTANCE = new PulsateMarketingNotificationsManager();

    private MarketingNotificationsProvider() {
    }

    public static MarketingNotificationsManager getInstance() {
        return INSTANCE;
    }
}
