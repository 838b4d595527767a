/*
 * Drives the quick-balance home screen widget: it decides when to refresh, fetches account
 * balances and renders one of four states on every placed widget instance. A refresh starts from
 * the system's onUpdate, from the widget's own refresh button through a custom broadcast, or from
 * screen-on or user-present when there is no cached data or it is stale. onUpdate checks
 * connectivity, settings, configuration and the stored token, shows the loading state, and posts
 * the token to a WidgetUpdateHandler that calls the balance API. The API's callbacks store the
 * accounts in AppSession and call updateWidgets, which renders status 0 loading, 1 success, 2
 * failure or 3 disabled. The "widgetLastUpdatedTime" preference written on success is the value
 * the screen-on staleness check measures against.
 */
package com.banking.bankinglibrary.widget;

import app.banking.helpers.AppNameProvider;
import app.banking.helpers.DateUtils;
import app.banking.helpers.PrefsStore;
import app.theme.ColorResources;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.BalanceClickListener;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SplashActivity;
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.QuickBalanceWidgetDataContainer;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;

import di.com.commonmodule.datacontainers.WearBalance;

import events.AppSession;

import config.RequestParams;

import tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Date;

/**
 * This widget provider is responsible for functioning of the Banking app Quick balance widget.
 */

public class QuickBalanceWidgetProvider extends AppWidgetProvider {

    /* Gets the Banking pending intent to launch Banking app. */
    public static PendingIntent getLaunchPendingIntent(final Context context) {
        // An explicit MAIN/LAUNCHER intent aimed at SplashActivity, so tapping the widget starts
        // the app the same way the launcher icon does.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName(context.getPackageName(), SplashActivity.class.getName()));
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Updates data on the widget views
     *
     * @param context      necessary for widget manager
     * @param status       state of quick balance (Loading/Success/Failure/Disabled)
     * @param appWidgetIds to determine how many widgets on which update data
     * @param message      to be shown on widget view depending on state
     */
    public static void updateWidgets(final Context context, final int status, final int[] appWidgetIds, final String message) {
        // One RemoteViews is built and then pushed to every id in appWidgetIds, so all widget
        // instances show the same content.
        final AppWidgetManager appWidget = AppWidgetManager.getInstance(context);
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.quick_balance_widget_layout);

        //Show empty view
        views.setEmptyView(R.id.quick_balance_content, R.id.quick_balance_widget_empty);
        // Set widget background color
        views.setInt(R.id.qb_widget_image_view, "setBackgroundColor", ColorResources.getPrimaryColor());

        // On Click refresh
        final int refresh = R.id.qb_widget_refresh;
        // The refresh button broadcasts the UPDATE action back to this provider, where onReceive
        // clears the cache and re-runs onUpdate.
        final Intent intent = new Intent(context, QuickBalanceWidgetProvider.class);
        intent.setAction("com.banking.bankinglibrary.widget.action.UPDATE");
        views.setOnClickPendingIntent(refresh, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));

        // Statuses 0, 2 and 3 break out to the shared message layout below. Status 1 renders the
        // list and returns on its own. Any other value returns without updating the widgets.
        switch (status) {
            // Initial state (Loading)
            case 0:
                break;
            // Request Success
            case 1:
                views.setViewVisibility(R.id.quick_balance_widget_empty, View.GONE);
                views.setViewVisibility(R.id.quick_balance_content, View.VISIBLE);
                // Stored first and then read back for display. The same preference drives the
                // staleness check in onReceive.
                PrefsStore.putLong(System.currentTimeMillis(), "widgetLastUpdatedTime");
                String lastUpdated = DateUtils.formatDate(new Date(PrefsStore.getLong("widgetLastUpdatedTime")), "MM/dd/yyyy hh:mm aa");

                for (int widgetId : appWidgetIds) {
                    // Get service for listview
                    final Intent serviceIntent = new Intent(context, QuickBalanceWidgetService.class);
                    serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    // Intents that differ only in extras count as equal to the system, so the
                    // intent's own URI is set as data. That keeps each widget id's adapter intent
                    // distinct instead of letting them be merged.
                    serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
                    views.setRemoteAdapter(R.id.quick_balance_widget_list, serviceIntent);

                    // Launch Banking app on item click
                    views.setPendingIntentTemplate(R.id.quick_balance_widget_list, getLaunchPendingIntent(context));

                    //Show last updated time
                    int qbWidgetLastUpdated = R.id.qb_widget_last_updated;
                    views.setViewVisibility(qbWidgetLastUpdated, View.VISIBLE);
                    views.setTextViewText(qbWidgetLastUpdated, Utils.getFormattedString(R.string.qb_widget_last_updated, lastUpdated));

                    views.setViewVisibility(R.id.qb_widget_refresh, View.VISIBLE);
                    views.setViewVisibility(R.id.qb_widget_refresh_disabled, View.GONE);
                    appWidget.updateAppWidget(widgetId, views);
                    // Tells the widget host to reload the list through the service, so new
                    // balances appear even when the adapter intent is unchanged.
                    appWidget.notifyAppWidgetViewDataChanged(widgetId, R.id.quick_balance_widget_list);
                }
                AnalyticsTracker.initialize(context);
                AnalyticsTracker.track(IfsAppState.TRACK_WIDGET_LOAD_SUCCESS);
                return;
            // Request failed
            case 2:
                AnalyticsTracker.initialize(context);
                AnalyticsTracker.track(IfsAppState.TRACK_WIDGET_LOAD_FAILURE);
                // On failure the refresh button stays usable so the user can retry.
                views.setViewVisibility(refresh, View.VISIBLE);
                views.setViewVisibility(R.id.qb_widget_refresh_disabled, View.GONE);
                break;
            // Quick balance disabled
            case 3:
                break;
            default:
                return;
        }

        //Show alert message
        views.setViewVisibility(R.id.quick_balance_widget_empty, View.VISIBLE);
        views.setViewVisibility(R.id.quick_balance_content, View.GONE);
        views.setTextViewText(R.id.qb_widget_message, message);
        // Disable refresh while loading
        views.setViewVisibility(refresh, (status == 0) ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.qb_widget_refresh_disabled, (status == 0) ? View.VISIBLE : View.GONE);
        // The go-to-app button appears only for status 3, the quick balance disabled state.
        views.setViewVisibility(R.id.qb_widget_go_to_app, (status == 3) ? View.VISIBLE : View.GONE);
        views.setInt(R.id.qb_widget_go_to_app, "setBackgroundColor", ColorResources.getPrimaryColor());

        // Launch banking app.
        if (Utils.getString(R.string.qb_no_accounts_message).equals(message)) {
            // Launch app to check for accounts
            views.setOnClickPendingIntent(R.id.quick_balance_widget_empty, getLaunchPendingIntent(context));
        } else {
            views.setOnClickPendingIntent(R.id.qb_widget_go_to_app, getLaunchPendingIntent(context));
        }
        // Status 1 never reaches here because it returned above, so message is only used for the
        // non-success states.
        for (int widgetId : appWidgetIds) appWidget.updateAppWidget(widgetId, views);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Set session null
        AppSession.getInstance().clearData(QuickBalanceWidgetDataContainer.class.getName());
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        Utils.logEvent("quick_balance_widget_feature");
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
        // A refresh-button press always clears the cache and refreshes every instance of this
        // provider. An empty or null id list skips the update.
        if ("com.banking.bankinglibrary.widget.action.UPDATE".equals(intent.getAction())) {
            //Set session null
            AppSession.getInstance().clearData(QuickBalanceWidgetDataContainer.class.getName());
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final int[] appWidgetIds = appWidgetManager
                    .getAppWidgetIds(new ComponentName(context, QuickBalanceWidgetProvider.class));

            if (appWidgetIds != null && appWidgetIds.length > 0) {
                onUpdate(context, appWidgetManager, appWidgetIds);
            }
            // When there is no cached data or it is older than the refresh time, refresh the widget
        } else if ((Intent.ACTION_USER_PRESENT.equals(intent.getAction()) || Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
                && (null == (QuickBalanceWidgetDataContainer) AppSession.getInstance().getData(QuickBalanceWidgetDataContainer.class.getName())
                || (int) (Math.abs(System.currentTimeMillis() - PrefsStore.getLong("widgetLastUpdatedTime")) / 60000) >= Integer.parseInt(Utils.getString(R.string.widget_refresh_time)))) {

            // Clear session
            AppSession.getInstance().clearData(QuickBalanceWidgetDataContainer.class.getName());
            // Example of the staleness test: a last update 2,700,000 ms ago gives 2,700,000 /
            // 60000 = 45 minutes, and with a widget_refresh_time of 30 that is 45 >= 30, so the
            // widget refreshes. Integer division truncates, so 89,999 ms counts as 1 minute.
            // Math.abs turns a timestamp in the future into a positive gap as well.
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final int[] appWidgetIds = appWidgetManager
                    .getAppWidgetIds(new ComponentName(context, QuickBalanceWidgetProvider.class));
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                onUpdate(context, appWidgetManager, appWidgetIds);
            }
        }
    }

    /**
     * Call update widgets API for quick balance
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // check network when quick balance is on
        if (PrefsStore.getBooleanOr("is_quickbalance_on", false)) {
            // Connectivity is checked only when quick balance is on. When it is off the code falls
            // through to the disabled state, which makes no network call.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (!isConnected) {
                updateWidgets(context, 2, appWidgetIds, Utils.getString(R.string.AlertMessage_NetworkErrorInternet));
                return;
            }
        }
        // Feature enabled, and user logged in
        if (QuickBalanceManager.getInstance().isQuickBalanceEnabledInSettings() && PrefsStore.getBooleanOr("is_quickbalance_on", false)) {
            // Loading is shown before the request goes out. Its refresh button is hidden, so the
            // user cannot start a second request until a result is rendered.
            updateWidgets(context, 0, appWidgetIds, Utils.getString(R.string.qb_widget_loading));
            // API call
            String qbOauthToken = PrefsStore.getString("qb_oauth_token");
            //Check FI Configuration
            if (app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class).getQuickBalance().getQuickBalanceWidget().isEnabled()
                    && !TextUtils.isEmpty(qbOauthToken)) {
                // send oauth token as message to handler
                final Handler handler = new WidgetUpdateHandler(context, appWidgetIds);
                // Message code 1 carries the token. Handler's no-argument constructor binds it to
                // the current thread's looper, so the request runs in handleMessage after onUpdate
                // returns.
                handler.sendMessage(handler.obtainMessage(1, qbOauthToken));
            } else {
                // Either the FI configuration turns the widget off or no token is stored; both
                // show the same failure message.
                Utils.logError();
                // QB widget disabled from FI
                String message = Utils.getString(R.string.qb_widget_disabled_message);
                updateWidgets(context, 2, appWidgetIds, message);
            }
            // feature disabled
        } else {
            // Status 3 shows the enable message and the go-to-app button.
            updateWidgets(context, 3, appWidgetIds, Utils.getString(R.string.qb_widget_enable_message));
        }
    }

    // region Static inner classes

    // Class implements Handler to call balance API
    public static final class WidgetUpdateHandler extends Handler implements BalanceClickListener {

        /**
         * The widget host context passed to updateWidgets and to the connection and request cancel
         * calls.
         */
        public final Context context;

        /**
         * The widget ids that every callback re-renders, fixed when the handler is created.
         */
        public final int[] appWidgetIds;

        public final RequestParams credentials;

        public final ApigeeConnection apigeeConnection;

        /**
         * Credentials and the connection are built once per refresh and reused for the request and
         * its callbacks.
         */
        public WidgetUpdateHandler(final Context context, final int[] appWidgetIds) {
            this.context = context;
            this.appWidgetIds = appWidgetIds;
            // Fetch API credentials - store in credentials
            String clientId = Utils.getClientId();
            String clientSecret = Utils.getClientSecret();
            Utils.getClientSecret();
            credentials = new RequestParams(clientId, clientSecret);
            // Create the connection for the quick balance mode
            apigeeConnection = ApigeeConnectionFactory.create(Utils.appContext, QuickBalanceManager.getInstance().getQuickBalanceMode());
        }

        /**
         * Uses the oauth token to fetch balance of accounts
         */
        @Override
        public final void handleMessage(final Message msg) {
            // Only message code 1, posted by onUpdate, triggers a request; any other code is
            // ignored.
            if (msg.what == 1) {
                final String oauthToken = msg.obj.toString();
                // Starts as FAILURE, so an exception while building or sending the request still
                // leads to the failure state below.
                ApigeeConnection.ReturnType returnType = ApigeeConnection.ReturnType.FAILURE;

                try {
                    // The accounts URL is built from the FI id and the stored quick-balance id.
                    // The same id is also passed to the request itself.
                    String url = Utils.buildUrl(Utils.getFormattedString(R.string.get_accounts_url, Utils.getString(R.string.fiid), PrefsStore.getString("qb_enabled_id")));
                    returnType = apigeeConnection.sendWithCallback(context, credentials, AppNameProvider.getBankingAppName(), oauthToken, url, Utils.getString(R.string.fiid),
                            PrefsStore.getString("qb_enabled_id"), Utils.getAppTypeValue(AppConstants.AppType.WIDGET), this);

                } catch (Exception e1) {
                    Utils.logError();
                }
                // Only a non-success synchronous return is handled here. Later outcomes arrive
                // through onBalanceError or onBalancesLoaded.
                if (returnType != ApigeeConnection.ReturnType.SUCCESS) {
                    updateWidgets(context, 2, this.appWidgetIds, Utils.getString(R.string.qb_widget_disabled_message));
                }
            }
        }

        /**
         * On error display accordingly
         *
         * @param errorType type of error
         */
        @Override
        public final void onBalanceError(final ApigeeConnection.ErrorType errorType) {
            // Default message
            String message = Utils.getString(R.string.qb_widget_disabled_message);
            // Token expired message
            if (errorType == ApigeeConnection.ErrorType.FORBIDDEN_ACCESS) {
                // FORBIDDEN_ACCESS shows the token-expired text and NO_ACCOUNTS shows the
                // no-accounts text. updateWidgets checks for the no-accounts text to make the
                // whole empty view open the app.
                message = Utils.getString(R.string.qb_oauth_token_expired_message);
            }
            // Display No Accounts message
            else if (errorType == ApigeeConnection.ErrorType.NO_ACCOUNTS) {
                message = Utils.getString(R.string.qb_no_accounts_message);
            }
            QuickBalanceWidgetProvider.updateWidgets(context, 2, this.appWidgetIds, message);
            // cancel the apigeeconnnection
            if (null != apigeeConnection) {
                // Cancels queued requests for this context once a result has been rendered.
                apigeeConnection.requestQueue.cancelAll(context);
            }
        }

        /**
         * Store accounts information and update the widgets
         *
         * @param quickBalanceAccountsList Accounts list of the user
         */
        @Override
        public final void onBalancesLoaded(final ArrayList<WearBalance> quickBalanceAccountsList) {
            // The stored container is the cache that onReceive checks before deciding whether a
            // screen-on refresh is needed.
            AppSession.getInstance().putData(new QuickBalanceWidgetDataContainer(quickBalanceAccountsList));
            // A null message is fine here because the success path returns before the message is
            // used.
            QuickBalanceWidgetProvider.updateWidgets(context, 1, this.appWidgetIds, null);
            // cancel the apigeeconnnection
            if (null != apigeeConnection) {
                apigeeConnection.requestQueue.cancelAll(context);
            }
        }
    }
    // endregion
}
