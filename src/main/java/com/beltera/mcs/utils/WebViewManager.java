/*
 * Returns a WebView for one of two named locations, each served by its own singleton holder,
 * PrivacyPolicyPage or ConfigStore. If that holder has a different URL, ignoring case, its web
 * view is cleared before loading. A load failure is logged as a warning and yields null, and so
 * does a location matching neither name.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.webkit.WebView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.logger.AppLogger;

public class WebViewManager {

    /**
     * One logger per instance, used only for load failures.
     */
    AppLogger logger = new AppLogger();
    static WebViewManager instance;

    public static WebViewManager getInstance() {

        if (instance == null) {
            instance = new WebViewManager();
        }
        return instance;
    }

    public WebView createWebView(Activity activity, String location, String url, boolean forceReload) {
        WebView webView = null;

        // location must be non-null, since equalsIgnoreCase is called on it.
        if(location.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(25,""))) {
            // With no previous URL, nothing is cleared and load runs directly.
            if (PrivacyPolicyPage.getInstance().getUrl() != null) {
                if (!PrivacyPolicyPage.getInstance().getUrl().equalsIgnoreCase(url)) {
                    PrivacyPolicyPage.getInstance().clearWebView();
                }
            }
            try{
                webView = PrivacyPolicyPage.getInstance().load(activity, url, forceReload);
            }catch (Exception e){
                logger.logWarning(IntKeyXorDecoder.decryptStringWithKey(-2-4,""),
                        e.getMessage(), e);
            }
        } else if (location.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(255,""))) {
            // Same reuse rule as above: a matching URL keeps the existing view, subject to
            // forceReload in load.
            if (ConfigStore.getInstance().getUrl() != null) {
                if (!ConfigStore.getInstance().getUrl().equalsIgnoreCase(url)) {
                    ConfigStore.getInstance().clearWebView();
                }
            }
            try{
                webView = ConfigStore.getInstance().load(activity, url, forceReload);
            }catch (Exception e){
                logger.logWarning(IntKeyXorDecoder.decryptStringWithKey(3*37,""),
                        e.getMessage(), e);
            }
        }
        return webView;
    }
}
