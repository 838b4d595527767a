package com.banking.bankinglibrary.utils;

import app.banking.helpers.AppNameProvider;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.ViewFinder;

import app.banking.helpers.LoginPreferenceKeys;
import app.banking.helpers.ConfigurationProvider;
import androidx.core.view.x0_2;

import vault.CryptoHelper;
import locator.ServiceLocator;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection.ErrorType;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection.ReturnType;
import com.banking.apigeeconnectionmodule.api.OAuthTokenListener;
import com.banking.apigeeconnectionmodule.api.QuickBalanceListener;
import com.banking.apigeeconnectionmodule.api.SaveSelectionListener;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ApigeeConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;

import di.com.commonmodule.datacontainers.WearBalance;

import events.AppSession;
import signing.SignatureHelper;
import config.RequestParams;

import java.util.ArrayList;

/**
 * Utility class for Quick balance.
 */
public final class QuickBalanceManager {

    /**
     * Singleton
     */
    public static QuickBalanceManager instance;

    /**
     * Callback holders
     */
    public TokenCallback tokenCallback;
    public BalanceCallback balanceCallback;
    public SaveCallback saveCallback;

    public PendingBalances pendingBalances;
    public PendingError pendingError;

    /**
     * Lazily loads and returns the singleton
     */
    public static synchronized QuickBalanceManager getInstance() {
        // Synchronized so that concurrent first calls create a single instance.
        if (instance == null) {
            instance = new QuickBalanceManager();
        }
        return instance;
    }

    /**
     * Gets the quick balance enabled mode in string format
     * @return String format of Quick Balance Enabled mode
     */
    public static String getQuickBalanceMode() {
        String qb_guid = Utils.getString(R.string.demo_user_quick_balance_guid);
        // Demo mode applies only when the stored quick balance id equals the demo user's guid.
        if (qb_guid.equals(PrefsStore.getStringOr("qb_enabled_id", ""))) {
            return "DEMO_MODE";
        }
        return "REGULAR_MODE";
    }

    /**
     * Is quick balance user enabled
     */
    public static boolean isQuickBalanceUserEnabled() {
        // The contains check runs first, so getString is never reached for a missing key. Once the
        // key exists, the session's userGuid must be non-null, or equals throws
        // NullPointerException.
        return PrefsStore.contains("qb_enabled_id") && AppSession.getInstance().userGuid.equals(PrefsStore.getString("qb_enabled_id"));
    }

    /**
     * Is quick balance config enabled
     */
    public static boolean isQuickBalanceConfigEnabled() {
        boolean qb_enabled = false;
        try {
            // Any Throwable while reading the flag is logged and counts as disabled.
            qb_enabled = Utils.getBoolean(R.bool.qb_enabled);
        } catch (Throwable t) {
            t.toString();
            Utils.logError();
        }
        return qb_enabled;
    }

    /**
     * Is quick balance enabled in settings
     */
    public static boolean isQuickBalanceEnabledInSettings() {
        final FISpecificConfiguration fiSpecificConfiguration = ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
        // Without FI-specific configuration, quick balance counts as enabled, while transactions
        // below count as disabled.
        return (fiSpecificConfiguration != null) ? fiSpecificConfiguration.getQuickBalance().isQuickBalanceEnabled() : true;
    }


    /**
     * Is transactions in quick balance enabled
     */
    public static boolean isQuickBalanceTransactionsEnabled() {
        final FISpecificConfiguration fiSpecificConfiguration = ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
        return (fiSpecificConfiguration != null) ? fiSpecificConfiguration.getQuickBalance().getQuickBalanceTransaction().isTransactionsEnabled() : false;
    }

    /**
     * Is wear enabled
     */
    public static boolean isWearEnabled() {
        boolean wear_enabled = false;
        try {
            // Any Throwable while reading the flag is logged and counts as disabled.
            wear_enabled = Utils.getBoolean(R.bool.wear_enabled);
        } catch (Throwable t) {
            t.toString();
            Utils.logError();
        }

        return wear_enabled;

    }

    /**
     * Requests an Apigee OAuth token for the quick balance user.
     */

    public synchronized void fetchQuickBalances() {
        try {
            //initialize all required parameters
            final ApigeeConfiguration apigeeConfiguration = ViewFinder.getConfiguration(ApigeeConfiguration.class);
            String tempApigeeToken;
            // Boolean.valueOf is true only for "true" in any letter case. A missing or different
            // value selects the application token.
            if (Boolean.valueOf(PrefsStore.getValue("use_dynamic_quickbalance_url"))) {
                tempApigeeToken = apigeeConfiguration.getAuthToken();
            } else {
                tempApigeeToken = apigeeConfiguration.getApplicationToken();
            }
            final String fiApigeeApplicationToken = tempApigeeToken;
            // Null when no quick balance id is stored; it still goes into the signed URL and the
            // token request.
            final String userGuid = PrefsStore.getStringOr("qb_enabled_id",null);

            String originatingIP = Utils.getIpAddress();
            String userAgent = Utils.generateTid();
            Utils.generateTid();

            final RequestParams params = new RequestParams(originatingIP,userAgent);

            String resourceUrl = Utils.getFormattedString(R.string.sso_signature_url, Utils.getString(R.string.fiid), userGuid);
            CryptoHelper cryptoHelper = ServiceLocator.getCryptoHelper(CryptoHelper.class);
            // Sign the resource URL for this transaction.
            final String auth_signature = SignatureHelper.createSignature(
                    cryptoHelper.read(LoginPreferenceKeys.getConsumerKeyKey()),
                    cryptoHelper.read(LoginPreferenceKeys.getConsumerSecretKey()),
                    AppSession.getInstance().signingKey, AppSession.getInstance().signingSecret, 1, resourceUrl);
            final String banking_app_name = AppNameProvider.getBankingAppName();
            // The connection mode follows Utils.demoMode, not the stored id checked by
            // getQuickBalanceMode.
            final String qb_mode = Utils.demoMode ? "DEMO_MODE" : "REGULAR_MODE";

            final ApigeeConnection apigeeConnection = ApigeeConnectionFactory.create(Utils.appContext, qb_mode);
            final String apigeeOAuthToken2Url = Utils.resolveUrl(Utils.getString(R.string.apigee_oauth2_url));
            final ReturnType returnType = apigeeConnection.requestOAuthToken(
                    Utils.appContext,
                    params,
                    banking_app_name,
                    fiApigeeApplicationToken,
                    auth_signature,
                    apigeeOAuthToken2Url,
                    Utils.getString(R.string.fiid),
                    userGuid,
                    Utils.getUserAgent(AppConstants.AppType.MOBILE),
                    oauthListener
            );
            // A synchronous FAILURE is routed through the same listener, so the token callback
            // sees 1 whether the request fails now or later.
            if (returnType == ReturnType.FAILURE) {
                oauthListener.onTokenError(ErrorType.GENERIC_ERROR);
            }
        } catch (Exception e) {
            // Any exception above is only logged: tokenCallback is not called and tokenStatus
            // keeps its value.
            e.toString();
            Utils.logError();
        }
    }

    /**
     * Forgets the outcome of an earlier sign-in: the stored token, the token status (1, pending)
     * and any results parked for a screen that went away.
     */
    public synchronized void resetSignInState() {
        PrefsStore.remove("qb_oauth_token");
        synchronized (AppSession.getInstance()) {
            AppSession.getInstance().tokenStatus = 1;
        }
        pendingBalances = null;
        pendingError = null;
    }

    /**
     * Turns quick balance on for the signed-in user: the user is remembered as the quick balance
     * user and its token is requested; the token callback gets the outcome.
     */
    public void startSignIn() {
        saveQuickBalanceGuid();
        fetchQuickBalances();
    }

    //apigeeOauth generate token callback
    public final OAuthTokenListener oauthListener = new OAuthTokenListener() {
        @Override
        public void onTokenReceived(String token) {
            // The token is stored before the status and the callback, so a callback reading
            // qb_oauth_token finds it. tokenStatus is written under the AppSession lock; 0 marks a
            // received token.
            PrefsStore.putString("qb_oauth_token", token);
            synchronized (AppSession.getInstance()) {
                AppSession.getInstance().tokenStatus = 0;
            }
            if (tokenCallback != null)
                tokenCallback.onResult(0);
        }

        @Override
        public void onTokenError(ErrorType errorType) {
            synchronized (AppSession.getInstance()) {
                // -1 marks a failed token request.
                AppSession.getInstance().tokenStatus = -1;
            }
            if (tokenCallback != null)
                tokenCallback.onResult(1);
        }
    };

    /**
     * Callback interface for the result of fetching an OAuth2 token
     */
    public interface TokenCallback {
        /**
         * Callback when the fetch token call completes
         * @param error - 0 - Success
         *                1 - Generic error
         */
        void onResult(int error);
    }

    /**
     * Delivers loaded quick balances to the balance callback, or keeps them until one is set.
     */

    public final class BalanceResultHandler implements QuickBalanceListener {

        @Override
        public void onBalancesError(ErrorType errorType) {
            // A set callback gets the result once and is then cleared. A result arriving with no
            // callback is parked in pendingBalances. balanceCallback must be a
            // QuickBalanceSortingFragment.SortingCallback, or the cast throws
            // ClassCastException.
            if (balanceCallback != null) {
                ((QuickBalanceSortingFragment.SortingCallback) balanceCallback).onLoadResult(errorType, null);
                balanceCallback = null;
            } else {
                // Only the latest unclaimed result is kept: a newer one replaces an older pending
                // result, and an error parks null balances.
                pendingBalances = new PendingBalances();
                pendingBalances.balances = null;
                pendingBalances.errorType = errorType;
            }
        }

        @Override
        public void onBalancesReceived(ArrayList<WearBalance> quickBalances) {
            if (balanceCallback != null) {
                ((QuickBalanceSortingFragment.SortingCallback) balanceCallback).onLoadResult(ErrorType.SUCCESS, quickBalances);
                balanceCallback = null;
            } else {
                pendingBalances = new PendingBalances();
                pendingBalances.balances = quickBalances;
                pendingBalances.errorType = ErrorType.SUCCESS;
            }
        }
    }

    public final class PendingBalances {
        /**
         * Raw list holding the WearBalance list from onBalancesReceived, or null after an error.
         */
        public ArrayList balances;
        public ErrorType errorType;
    }

    /**
     * Receives the result of loading quick balances.
     */
    public interface BalanceCallback {
        void onLoadResult(ErrorType errorType, java.util.List<WearBalance> balances);
    }

    public final class QuickBalanceErrorHandler implements SaveSelectionListener {
        @Override
        public void onSaveComplete(ErrorType errorType) {
            // Same one-shot hand-off as the balance handler: deliver and clear, or park the result
            // in pendingError, replacing any earlier one. The callback must be a
            // QuickBalanceSortingFragment.SortingCallback.
            if (saveCallback != null) {
                ((QuickBalanceSortingFragment.SortingCallback) saveCallback).onSaveResult(errorType);
                saveCallback = null;
            } else {
                pendingError = new PendingError();
                pendingError.errorType = errorType;
            }
        }
    }

    public final class PendingError {
        public ErrorType errorType;
    }

    /**
     * Receives the result of saving the balance sorting.
     */
    public interface SaveCallback {
        void onSaveResult(ErrorType errorType);
    }

    public static void saveQuickBalanceGuid() {
        // isQuickBalanceUserEnabled and getQuickBalanceMode compare against this stored value.
        PrefsStore.putString("qb_enabled_id", AppSession.getInstance().userGuid);
    }

    /**
     * Saves regdd state in preferences
     */
    public static void saveRegDDState() {
        // The text is written only while enabled, so disabling leaves the last saved text in
        // preferences. The flag is written in both branches.
        if (AppSession.getInstance().isRegDDEnabled()) {
            PrefsStore.putString("reg_dd_text",
                    AppSettingsDataContainer.getInstance().getRegDDText());
            PrefsStore.putBoolean("qb_reg_dd_enabled", AppSession.getInstance().isRegDDEnabled());
        } else {
            PrefsStore.putBoolean("qb_reg_dd_enabled", AppSession.getInstance().isRegDDEnabled());
        }
    }

    /** The server that answers the quick balance requests: the app's configured base url. */
    public static String getServerUrl() {
        return Utils.resolveUrl(Utils.getString(R.string.base_url));
    }
}
