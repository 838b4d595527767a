/*
 * Opens a single sign-on URL either in a Custom Tabs browser or, as a fallback, in the in-app
 * SSOBrowserActivity webview. launchSso picks the path from CustomTabsManager state. With no
 * Custom Tabs support it starts the webview; with an unbound service it starts a bind and hands
 * the webview intent to LaunchHandler, which later tries Custom Tabs and falls back to that
 * intent. With a bound service it launches Custom Tabs at once and falls back to the webview on
 * any error. A non-null customKey switches every path to the variant that sends request headers,
 * with customKey as Authorization, and adds a logout menu item.
 */
package app.navigation;

import app.banking.helpers.AppNameProvider;
import app.banking.helpers.CustomTabsManager;
import app.banking.helpers.ResourcesTransformer;
import app.theme.ColorResources;
import browser.TabColorParams;
import browser.TabLaunchIntent;
import browser.TabSession;
import androidx.core.content.ContextCompat;
import vault.CryptoHelper;
import locator.ServiceLocator;
import events.AppSession;
import signing.SignatureHelper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.BundleCompat;
import app.banking.helpers.LoginPreferenceKeys;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SSOBrowserActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DeeplinkDialogEvent;
import com.banking.bankinglibrary.services.CustomTabsKeepAliveService;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.CustomTabsActionBroadcastReceiver;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.exceptions.AppPropertyException;
import com.di.mobilesdk.exceptions.DIException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SsoBrowserLauncher {

    /**
     * Plain webview intent; the launch mode is passed through, and the toolbar extra is added only
     * while the activity is navigating.
     */
    public static Intent createSsoIntent(IFSActivityController activity, String requestUrl, String webViewTitle, String launchMode) throws AppPropertyException {
        Intent intent = new Intent(activity, SSOBrowserActivity.class);
        intent.putExtra("key_launch_screen", launchMode);
        intent.putExtra("KEY_SSO_REQUEST_URL", requestUrl);
        intent.putExtra("KEY_SSO_WEBVIEW_TITLE", webViewTitle);
        if (activity.navigating)
            intent.putExtra("KEY_SSO_LAUNCHED_FROM_TOOLBAR", true);
        return intent;
    }

    /**
     * Webview intent that also carries headers built with a text/plain content type. The launch
     * screen is fixed to the navigation screen; showAlert becomes KEY_SSO_SHOW_CHROME_ALERT, which
     * launchSso sets true on first use and false after a failed Custom Tabs start.
     */
    public static Intent createSsoIntentWithHeaders(IFSActivityController activity, String ssoId, String requestUrl, String webViewTitle, String customKey, boolean showAlert) throws AppPropertyException {
        HashMap<String, String> headers = buildRequestHeaders(customKey, true);
        final Intent intent = new Intent(activity, SSOBrowserActivity.class);
        intent.putExtra("KEY_SSO_ID", ssoId);
        intent.putExtra("KEY_SSO_REQUEST_URL", requestUrl);
        intent.putExtra("KEY_SSO_REQUEST_HEADER", headers);
        intent.putExtra("KEY_SSO_WEBVIEW_TITLE", webViewTitle);
        intent.putExtra("key_launch_screen", "navigation_screen");
        intent.putExtra("KEY_SSO_SHOW_CHROME_ALERT", showAlert);
        if (activity.navigating)
            intent.putExtra("KEY_SSO_LAUNCHED_FROM_TOOLBAR", true);
        return intent;
    }

    /**
     * Decrypts the stored device consumer key and secret and signs them with the session signature
     * key and token over a URL formatted from the fiid string and the session guid. Any exception,
     * including a failed decrypt, yields an empty string instead of propagating.
     */
    public static String buildRequestSignature() {
        final CryptoHelper crypto = ServiceLocator.getCryptoHelper(CryptoHelper.class);
        try {
            return SignatureHelper.createSignature(crypto.decrypt(LoginPreferenceKeys.getDeviceConsumerKeyKey()),
                    crypto.decrypt(LoginPreferenceKeys.getDeviceConsumerSecretKey()),
                    AppSession.getInstance().signatureKey,
                    AppSession.getInstance().signatureToken,
                    0,
                    Utils.getFormattedString(R.string.sso_signature_url,
                            Utils.getString(R.string.fiid),
                            AppSession.getInstance().guid));
        } catch (Exception e) {
            e.getMessage();
        }

        return "";
    }

    /**
     * When the session uses default headers, the Utils map is returned and both arguments are
     * ignored. Otherwise the map holds session ids, customKey as Authorization, the user agent
     * (blank if it cannot be read) and, only when needPlainContentType is set, Content-Type
     * text/plain. The Custom Tabs path passes false and the webview path passes true.
     */
    public static HashMap<String, String> buildRequestHeaders(String customKey, boolean needPlainContentType) {
        final HashMap<String, String> values;
        if (AppSession.getInstance().useDefaultHeaders) {
            values = Utils.getDefaultHeaders();
        } else {
            values = new HashMap<>();
            values.put("Connection", "Keep-Alive");
            values.put("guid", AppSession.getInstance().guid);
            values.put("diid", Utils.getString(R.string.fiid));
            values.put("intuit_offeringid", AppNameProvider.getBankingAppName());
            values.put("intuit_tid", Utils.getTransactionId());
            values.put("Authorization", customKey);

            try {
                values.put("user-agent", Utils.getUserAgent(AppConstants.AppType.MOBILE));
            } catch (AppPropertyException e) {
                e.getMessage();
                values.put("user-agent", "");
            }

            values.put("intuit_sessionId", AppSession.getInstance().sessionId);

            if (needPlainContentType) {
                values.put("Content-Type", "text/plain");
            }
        }

        return values;
    }

    /**
     * Only DIException is caught here, and it shows the backend error dialog instead of launching.
     */
    public static void launchSso(IFSActivityController activity, String ssoId, String requestUrl, String webViewTitle, String launchMode, String customKey) {
        try {
            final CustomTabsManager manager = CustomTabsManager.getInstance();
            if (manager.unavailable) {
                // Start SSO webview
                if (customKey == null) {
                    activity.startActivity(createSsoIntent(activity, requestUrl, webViewTitle, launchMode));
                } else {
                    activity.startActivity(createSsoIntentWithHeaders(activity, ssoId, requestUrl, webViewTitle, customKey, true));
                }
            } else {
                if (manager.serviceHandle == null) {
                    // The webview intent is built first and held so that LaunchHandler can start
                    // it if Custom Tabs cannot open, and can set its alert extra.
                    ResourcesTransformer intentHolder;
                    if (customKey == null) {
                        intentHolder = new ResourcesTransformer(createSsoIntent(activity, requestUrl, webViewTitle, launchMode));
                    } else {
                        intentHolder = new ResourcesTransformer(createSsoIntentWithHeaders(activity, ssoId, requestUrl, webViewTitle, customKey, true));
                    }
                    final SsoBrowserLauncher.LaunchHandler handler = new SsoBrowserLauncher.LaunchHandler(activity, requestUrl, customKey, intentHolder);
                    // The list is created on first use, then the manager is registered as one of
                    // the activity's lifecycle listeners.
                    if (activity.lifecycleListeners == null) {
                        activity.lifecycleListeners = new ArrayList<>();
                    }
                    activity.lifecycleListeners.add(manager);
                    // 0: launch after a delay, 1: launch right away
                    int bindResult = manager.bind(activity);
                    // Result 1 posts message 1 at once, result 0 posts message 3 after 2000 ms,
                    // and any other result posts nothing from here.
                    if (bindResult != 0) {
                        if (bindResult == 1)
                            handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessageDelayed(3, 2000L);
                    }
                } else {
                    TabLaunchIntent intentWrapper;
                    if (customKey == null)
                        intentWrapper = buildDefaultCustomTabs(activity);
                    else
                        intentWrapper = buildCustomTabsIntent(activity, customKey);

                    // Any failure while starting Custom Tabs falls back to the webview; the header
                    // variant then gets the alert flag set to false.
                    try {
                        intentWrapper.intent.setData(Uri.parse(requestUrl));
                        ContextCompat.startActivity(activity, intentWrapper.intent, intentWrapper.startAnimationBundle);
                    } catch (Throwable tr) {
                        tr.getMessage();
                        if (customKey == null) {
                            activity.startActivity(createSsoIntent(activity, requestUrl, webViewTitle, launchMode));
                        } else {
                            activity.startActivity(createSsoIntentWithHeaders(activity, ssoId, requestUrl, webViewTitle, customKey, false));
                        }
                    }
                }
            }
        } catch (DIException e) {
            e.getMessage();
            showBackendError(activity);
        }
    }

    /**
     * Builds a Custom Tabs VIEW intent by hand, without the menu item or headers, with the title
     * hidden (visibility 0) and the theme's toolbar color. The returned wrapper holds the fade
     * start-animation bundle that callers pass to startActivity.
     */
    public static TabLaunchIntent buildDefaultCustomTabs(Activity activity) throws AppPropertyException {
        final int color = ColorResources.getToolbarColor();
        final TabSession session = CustomTabsManager.getInstance().getSession();

        final Intent intent = new Intent("android.intent.action.VIEW");
        final TabColorParams intentBuilder = new TabColorParams();
        // With a live session, the intent is pinned to the session's browser package and carries
        // its callback binder and, when present, its session PendingIntent.
        if (session != null) {
            intent.setPackage(session.componentName.getPackageName());
            final Bundle bundle = new Bundle();
            BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", session.callback.asBinder());
            PendingIntent id = session.sessionId;
            if (id != null) {
                bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", id);
            }
            intent.putExtras(bundle);
        }

        // OR-ing in 0xFF000000 forces a fully opaque color; for example, 0x336699 becomes
        // 0xFF336699.
        intentBuilder.toolbarColor = color | 0xFF000000;

        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);

        Bundle startAnimation = androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.activity_fade_in, R.anim.activity_fade_out).toBundle();
        intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.activity_fade_in, R.anim.activity_fade_out).toBundle());

        intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", BitmapFactory.
                decodeResource(Utils.appContext.getResources(), R.drawable.ic_arrow_back));
        intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);

        // The Custom Tabs protocol recognises the intent by the presence of the SESSION extra, so
        // a null binder is stored when there is no session.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            final Bundle bundle = new Bundle();
            BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        final Bundle extraCustomTabsKeys = new Bundle();
        final Integer toolbarColor = intentBuilder.toolbarColor;
        if (toolbarColor != null) {
            extraCustomTabsKeys.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        intent.putExtras(extraCustomTabsKeys);

        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        final TabLaunchIntent intentWrapper = new TabLaunchIntent(intent, startAnimation);

        // Names this app's keep-alive service in the KEEP_ALIVE extra, which the browser can bind
        // while the tab is shown.
        final Intent keepAliveIntent =
                new Intent().setClassName(activity.getPackageName(), CustomTabsKeepAliveService.class.getCanonicalName());
        intentWrapper.intent.putExtra("android.support.customtabs.extra.KEEP_ALIVE", keepAliveIntent);

        return intentWrapper;
    }

    /**
     * Header variant of buildDefaultCustomTabs: uses the SSO toolbar color, shows the title
     * (visibility 1), adds one menu item labelled with the logout keyword and passes the request
     * headers to the browser.
     */
    public static TabLaunchIntent buildCustomTabsIntent(Activity activity, String customKey) throws AppPropertyException {
        final int color = ColorResources.getSsoToolbarColor();
        final TabSession session = CustomTabsManager.getInstance().getSession();

        final String label = Utils.getString(R.string.logout_keyword);
        // The menu item's PendingIntent broadcasts to CustomTabsActionBroadcastReceiver with
        // ACTION_SOURCE 1, using request code 1 and FLAG_IMMUTABLE so the browser cannot change
        // its extras.
        Intent actionBroadcast = new Intent(activity, CustomTabsActionBroadcastReceiver.class);
        actionBroadcast.putExtra("com.banking.utils.ACTION_SOURCE", 1);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 1,
                actionBroadcast, PendingIntent.FLAG_IMMUTABLE);

        final ArrayList<Bundle> items = new ArrayList<>();
        final Bundle menuItem = new Bundle();
        menuItem.putString("android.support.customtabs.customaction.MENU_ITEM_TITLE", label);
        menuItem.putParcelable("android.support.customtabs.customaction.PENDING_INTENT", pendingIntent);
        items.add(menuItem);

        final Intent intent = new Intent("android.intent.action.VIEW");
        final TabColorParams intentBuilder = new TabColorParams();
        if (session != null) {
            intent.setPackage(session.componentName.getPackageName());
            final Bundle bundle = new Bundle();
            BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", session.callback.asBinder());
            PendingIntent id = session.sessionId;
            if (id != null) {
                bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", id);
            }
            intent.putExtras(bundle);
        }

        intentBuilder.toolbarColor = color | 0xFF000000;

        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);

        Bundle startAnimation = androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.activity_fade_in, R.anim.activity_fade_out).toBundle();
        intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.activity_fade_in, R.anim.activity_fade_out).toBundle());

        intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", BitmapFactory.
                decodeResource(Utils.appContext.getResources(), R.drawable.ic_arrow_back));
        intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);

        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            final Bundle bundle = new Bundle();
            BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }

        intent.putParcelableArrayListExtra("android.support.customtabs.extra.MENU_ITEMS", items);

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        final Bundle extraCustomTabsKeys = new Bundle();
        final Integer toolbarColor = intentBuilder.toolbarColor;
        if (toolbarColor != null) {
            extraCustomTabsKeys.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        intent.putExtras(extraCustomTabsKeys);

        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        final TabLaunchIntent intentWrapper = new TabLaunchIntent(intent, startAnimation);

        // Headers are built without Content-Type and copied as string pairs into the browser
        // headers Bundle.
        final Bundle requestHeaders = new Bundle();
        for (Map.Entry<String, String> entry : buildRequestHeaders(customKey, false).entrySet())
            requestHeaders.putString(entry.getKey(), entry.getValue());

        intentWrapper.intent.putExtra("com.android.browser.headers", requestHeaders);

        final Intent keepAliveIntent =
                new Intent().setClassName(activity.getPackageName(), CustomTabsKeepAliveService.class.getCanonicalName());
        intentWrapper.intent.putExtra("android.support.customtabs.extra.KEEP_ALIVE", keepAliveIntent);

        return intentWrapper;
    }

    /**
     * Shows a generic backend-error alert, tagged with the controller's simple class name and
     * carrying a new DeeplinkDialogEvent.
     */
    public static void showBackendError(IFSActivityController activityController) {
        String title = Utils.getString(R.string.AlertTitle_Sorry);
        String message = Utils.getString(R.string.AlertMessage_BackendServerError);

        DeeplinkDialogEvent genericDeeplinkDialog = new DeeplinkDialogEvent();
        Utils.showAlertDialog(activityController, title, message, activityController.getClass().getSimpleName(), genericDeeplinkDialog);
    }

    /**
     * Handles message 1 (launch custom tabs now), 3 (launch custom tabs after the delay)
     * and falls back to the SSO webview when no launch succeeded.
     */
    public static final class LaunchHandler extends Handler {
        /**
         * Held weakly so that a pending delayed message does not keep the activity alive; if the
         * activity has been collected, handleMessage returns without launching.
         */
        public final WeakReference<Activity> activityRef;
        public final String url;
        /**
         * Holds the prepared webview intent in payload; it serves as the fallback launch and
         * carries the alert extra.
         */
        public final ResourcesTransformer intentHolder;
        public final String customKey;
        /**
         * Set once a message has started anything, Custom Tabs or fallback, so later messages are
         * ignored.
         */
        public boolean launched;

        public LaunchHandler(Activity activity, String url, String customKey, ResourcesTransformer intentHolder) {
            this.activityRef = new WeakReference<>(activity);
            this.url = url;
            this.intentHolder = intentHolder;
            this.customKey = customKey;
            this.launched = false;
        }

        @Override
        public final void handleMessage(Message msg) {
            // The lock, together with the launched check, keeps a later message from starting a
            // second launch.
            synchronized (this) {
                Activity activity = this.activityRef.get();
                if (launched || activity == null) {
                    return;
                }

                // Message 1 comes after an immediate bind, so Custom Tabs opens directly; on
                // failure the fallback is told not to show the alert and is started below.
                if (1 == msg.what) {
                    try {
                        TabLaunchIntent intentWrapper;
                        if (customKey == null) {
                            intentWrapper = buildDefaultCustomTabs(activity);
                        } else {
                            intentWrapper = buildCustomTabsIntent(activity, customKey);
                        }

                        intentWrapper.intent.setData(Uri.parse(url));
                        ContextCompat.startActivity(activity, intentWrapper.intent, intentWrapper.startAnimationBundle);
                        launched = true;
                    } catch (Throwable tr) {
                        tr.getMessage();
                        ((Intent) intentHolder.payload).putExtra("KEY_SSO_SHOW_CHROME_ALERT", false);
                    }
                } else if (3 == msg.what) {
                    // Message 3 comes after the 2000 ms wait. The fallback's alert extra is set
                    // true first, so if no Custom Tabs package is found the webview starts with
                    // the alert; otherwise the browser package is pinned and the tab opens.
                    try {
                        TabLaunchIntent intentWrapper;
                        if (customKey == null) {
                            intentWrapper = buildDefaultCustomTabs(activity);
                        } else {
                            intentWrapper = buildCustomTabsIntent(activity, customKey);
                        }
                        ((Intent) intentHolder.payload).putExtra("KEY_SSO_SHOW_CHROME_ALERT", true);
                        String packageName = CustomTabsManager.getCustomTabsPackage(activity);
                        if (packageName == null) {
                            if (intentHolder != null) {
                                Intent fallbackIntent = (Intent) intentHolder.payload;
                                if (fallbackIntent != null) {
                                    activity.startActivity(fallbackIntent);
                                }
                            }
                        } else {
                            Uri uri = Uri.parse(url);
                            intentWrapper.intent.setPackage(packageName);
                            intentWrapper.intent.setData(uri);
                            ContextCompat.startActivity(activity, intentWrapper.intent, intentWrapper.startAnimationBundle);
                        }
                        // After either start, the service is unbound and the manager is marked
                        // available again. A failure anywhere in this block clears the alert flag
                        // and leaves launched false, so the fallback below runs.
                        CustomTabsManager.getInstance().unbind(activity);
                        final CustomTabsManager manager = CustomTabsManager.instance;
                        if (manager != null) {
                            manager.unavailable = false;
                        }
                        launched = true;
                    } catch (Throwable tr) {
                        ((Intent) intentHolder.payload).putExtra("KEY_SSO_SHOW_CHROME_ALERT", false);
                    }
                }

                // Reached when nothing launched: a failed message 1 or 3, or any other message
                // code. The webview intent starts if present; code 4 also unbinds the service.
                if (!launched) {
                    Intent fallbackIntent = (Intent) intentHolder.payload;
                    if (fallbackIntent != null) {
                        activity.startActivity(fallbackIntent);
                    }
                    launched = true;
                    if (4 == msg.what)
                        CustomTabsManager.getInstance().unbind(activity);
                }
            }
        }
    }
}
