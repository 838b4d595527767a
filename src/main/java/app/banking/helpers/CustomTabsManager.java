package app.banking.helpers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.List;

import listeners.DestroyListener;

/**
 * The connection to the browser that shows web pages as Custom Tabs. While it is bound, pages
 * open in a tab of that browser; when no browser offers Custom Tabs, {@link #unavailable} is set
 * and pages open in the app's own web view.
 */
public final class CustomTabsManager implements DestroyListener {

    public static CustomTabsManager instance;

    /** No browser on the device offers Custom Tabs. */
    public boolean unavailable;
    /** The connection to the browser's service while it is bound, else null. */
    public CustomTabsServiceConnection serviceHandle;
    public CustomTabsClient client;
    public CustomTabsSession session;
    /** The package of the browser whose service is bound. */
    public String packageName;
    /** Names this app's session in the tabs it opens. */
    private final android.os.Binder sessionToken = new android.os.Binder();

    public static synchronized CustomTabsManager getInstance() {
        if (instance == null) {
            instance = new CustomTabsManager();
        }
        return instance;
    }

    /**
     * The package of the browser that offers Custom Tabs: the default browser when it does, else
     * the first one that does; null when none does.
     */
    public static String getCustomTabsPackage(Activity activity) {
        PackageManager manager = activity.getPackageManager();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultBrowser = manager.resolveActivity(view, 0);
        String defaultPackage = defaultBrowser != null && defaultBrowser.activityInfo != null
                ? defaultBrowser.activityInfo.packageName : null;
        List<ResolveInfo> browsers = manager.queryIntentActivities(view, 0);
        String first = null;
        for (ResolveInfo browser : browsers) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                    .setPackage(browser.activityInfo.packageName);
            if (manager.resolveService(service, 0) != null) {
                if (browser.activityInfo.packageName.equals(defaultPackage)) {
                    return defaultPackage;
                }
                if (first == null) {
                    first = browser.activityInfo.packageName;
                }
            }
        }
        return first;
    }

    /**
     * Binds the browser's service: 1 when it is bound already, else 0: binding started (the
     * connection follows), or no browser offers Custom Tabs, which the launcher's delayed step
     * finds out again and then opens the page in the app's web view.
     */
    public int bind(Activity activity) {
        if (serviceHandle != null) {
            return 1;
        }
        String packageName = getCustomTabsPackage(activity);
        if (packageName == null) {
            unavailable = true;
            return 0;
        }
        CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient tabsClient) {
                client = tabsClient;
                client.warmup(0L);
                session = client.newSession(null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                client = null;
                session = null;
            }
        };
        if (CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) {
            serviceHandle = connection;
            this.packageName = packageName;
            return 0;
        }
        unavailable = true;
        return 0;
    }

    public void unbind(Context context) {
        if (serviceHandle != null) {
            try {
                context.unbindService(serviceHandle);
            } catch (IllegalArgumentException e) {
                // the service was no longer bound
            }
        }
        serviceHandle = null;
        client = null;
        session = null;
    }

    /** The session with the bound browser, null while none is connected. */
    public browser.TabSession getSession() {
        if (session == null || packageName == null) {
            return null;
        }
        return new browser.TabSession(new android.content.ComponentName(packageName, packageName),
                () -> sessionToken, null);
    }

    /** The screen that bound the service is gone. */
    @Override
    public void onHostDestroyed(Activity host) {
        unbind(host);
    }
}
