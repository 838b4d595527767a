package app.banking.helpers;

import events.AppSession;

/**
 * Provides the name of the current application variant.
 */

public final class AppNameProvider {
    /**
     * @return The current application name. The application may be one of the following:
     * <ul>
     * <li> AndroidBankingApp - If the current application is Banking
     * <li> AndroidBizBankingApp - If the current application is Business Banking
     * <li> AndroidTabletBankingApp - If the current application is Tablet Banking
     * <li> AndroidTabBizBankingApp - If the current application is Tablet Business Banking
     * </ul>
     */
    public static final String getAppName() {
        // Business adds 2 and tablet adds 1, so the sum 0 to 3 picks the name. For example, a
        // business tablet gives 3, AndroidTabBizBankingApp.
        int audience = AppSession.getInstance().businessAudience ? 2 : 0;
        int device = DeviceFeatures.isTablet() ? 1 : 0;
        device += audience;

        String app = "AndroidBankingApp";

        if (device == 1)
            app = "AndroidTabletBankingApp";
        else if (device == 2)
            app = "AndroidBizBankingApp";
        else if (device == 3)
            app = "AndroidTabBizBankingApp";

        return app;
    }

    /**
     * @return The current application name. The application may be one of the following:
     * <ul>
     * <li> AndroidBankingApp - If the current application is Banking
     * <li> AndroidBizBankingApp - If the current application is Business Banking
     * <li> AndroidTabletBankingApp - If the current application is Tablet Banking
     * <li> AndroidTabBizBankingApp - If the current application is Tablet Business Banking
     * </ul>
     */
    public static final String getBankingAppName() {
        // Always the same value as getAppName.
        return getAppName();
    }
}
