/*
 * Builds and drives a WebView that shows one page for an activity, and only loads URLs under a
 * stored or server-configured base URL. load decides whether to create a view, switch its URL or
 * leave it as it is. startLoad reads the retry limit and hands view creation to the UI thread, and
 * createWebView configures the view and loads the page. The inner client checks each finished
 * page's title against the screen title. It reloads through onAction until the retry limit is used
 * up, then reports the failure, with errorText, to the activity as a SessionListener.
 */
package com.beltera.mcs.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.activities.fragment.DispatchRunnable;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;
import com.beltera.mcs.interfaces.ActionCallback;
import com.beltera.mcs.interfaces.SessionListener;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;

public class WebPageLoader implements ActionCallback {
    private Activity activity;
    private String title;
    private boolean reloadRequested;
    /**
     * Read from resources in startLoad; it is 0 when the lookup throws, which means no retries.
     */
    private int maxRetries = 0;
    /**
     * Reset to 0 each time a view is created, and raised once per retry in onPageFinished.
     */
    private int retryCount = 0;
    private String retryUrl;
    private WebView retryWebView;
    private WebView webView;
    String url;
    /**
     * Set by subclasses and passed to onSessionChanged when a page fails.
     */
    String errorText;

    public boolean isReloadRequested() {
        return reloadRequested;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getTitle() {
        return title;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getRetryCount() {
        return retryCount;
    }

    private WebView setRetryWebView(WebView webView) {
        return this.retryWebView = webView;
    }

    private String setRetryUrl(String url) {
        return this.retryUrl = url;
    }

    /**
     * Post-increment, so the returned value is the count before this retry.
     */
    private int incrementRetryCount() {
        return retryCount++;
    }

    /**
     * Any other subclass leaves title null, so no finished page can match it and every load is
     * treated as failed.
     */
    private void initTitle() {
        if (this instanceof ConfigStore)
            title = activity.getString(R.string.terms_conditions);
        else if (this instanceof PrivacyPolicyPage)
            title = activity.getString(R.string.privacy_policy);
    }

    public String getUrl() {
        return url;
    }

    public void clearWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            // Dropping the reference lets the next load call build a fresh view.
            webView = null;
        }
    }

    // Only URLs starting with the stored base URL (or the server config default) are loaded
    private boolean isUrlAllowed(String url) {
        return url.startsWith(getAllowedBaseUrl());
    }

    private String getAllowedBaseUrl() {
        SharedPreferences prefs = activity.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(96, "'--!%)65-/\u0015 )(>\u0010??><3:##")
                , Context.MODE_PRIVATE);
        // A stored value takes precedence; the server config base URL is used only when none is
        // stored.
        return prefs.getString(IntKeyXorDecoder.decryptStringWithKey(4, "OUDR"), ServerConfigHolder.getInstance().getBaseUrl());
    }

    private boolean isHostAllowed(String host) {
        String baseUrl = getAllowedBaseUrl();
        String baseHost = baseUrl == null ? null : Uri.parse(baseUrl).getHost();
        // Hosts are compared ignoring case, and a null host or a base URL without a host rejects
        // the request.
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    public WebView load(Activity activity, String url, boolean reloadRequested) {
        this.activity = activity;
        initTitle();
        this.reloadRequested = reloadRequested;
        // If a reload is requested and a view exists, nothing is loaded and the current view is
        // returned; with no view and a null url the result is null.
        if (webView == null && url != null) {
            this.url = url;
            startLoad(url);
        } else if (!reloadRequested && webView != null) {
            // Only a different URL, compared ignoring case, triggers a new load.
            if (!webView.getUrl().equalsIgnoreCase(url)) {
                this.url = url;
                startLoad(url);
            }
            //To set scroll position top
            webView.scrollTo(0, 0);
        }
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void startLoad(String url) {
        try {
            maxRetries = activity.getResources().getInteger(R.integer.app_registration_maxRetryWebViewFail_value);
        } catch (Exception ex){
            maxRetries = 0;
        }
        // The web view is created and loaded on the UI thread
        activity.runOnUiThread(new DispatchRunnable(4, this, url));

    }

    public static void createWebViewAndLoad(WebPageLoader loader, String url) {
        loader.createWebView(url);
    }

    private void createWebView(String url){
        webView = new WebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        // The field is replaced by whatever setupWebView returns, which is given a cache path
        // under the app cache directory.
        webView = ViewUtils.getInstance().setupWebView(webView, activity.getCacheDir().getAbsolutePath() + XorStringDecoder.decryptString(" spq{q", 3087) + 0);
        webView.setWebViewClient(new PageWebViewClient(this));
        if(this instanceof PrivacyPolicyPage) {
            webView.setWebChromeClient(ViewUtils.getInstance().getWebChromeClient());
        }
        // Offline, only cached content is served; online, the cache is tried before the network.
        if(OnDotAppUtils.isNetworkAvailable(activity)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }else{
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        retryCount = 0;
        // A URL outside the allowed base leaves the new view blank.
        if(isUrlAllowed(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onAction() {
        // Relies on onPageFinished having already set retryWebView and retryUrl, and reloads the
        // last finished page.
        retryWebView.loadUrl(retryUrl);
    }

    public class PageWebViewClient extends WebViewClient {
        private ActionCallback retryListener;
        private boolean titleFound = false;
        private int errorCount = 0;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }

        // For API level 24+ (Android 7.0+)
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl().toString());
        }

        /**
         * Returning true stops the WebView from navigating by itself, so a URL that fails the
         * prefix or allowed-URL check is dropped.
         */
        private boolean handleUrl(WebView view, String url) {
            if ((!url.startsWith(IntKeyXorDecoder.decryptStringWithKey(4,"c`i")) ||
                    !url.startsWith(IntKeyXorDecoder.decryptStringWithKey(475,"/91"))) && isUrlAllowed(url)) {
                view.loadUrl(url);
            }
            return true;  // Always handle the URL loading ourselves
        }

        public PageWebViewClient(ActionCallback retryListener) {
            this.retryListener = retryListener;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            titleFound = false;
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Saved so onAction can reload this same page on retry.
            setRetryWebView(view);
            setRetryUrl(url);
            String refTitle;
            if (view.getTitle() != null)
                refTitle = view.getTitle();
            else
                refTitle = null;
            // A page counts as loaded when its title contains the screen title.
            if (refTitle != null && getTitle() != null && refTitle.contains(getTitle())) {
                titleFound = true;
                if (!reloadRequested) {
                    ((SessionListener) getActivity()).onConnectionChanged(true);
                }
            }
            if (!titleFound) {
                // Example with maxRetries 2: the first two unmatched finishes retry (count 0 to 1,
                // then 1 to 2). The third finds 2 not below 2 and reports the error, unless a
                // reload was requested.
                if (getRetryCount() < getMaxRetries()) {
                    incrementRetryCount();
                    // retryListener is the enclosing loader passed in createWebView, so this calls
                    // its onAction.
                    if (retryListener != null) {
                        retryListener.onAction();
                    }
                } else if (!isReloadRequested()) {
                    view.loadUrl(XorStringDecoder.decryptString("egir|3hgmce", 4));
                    ((SessionListener) getActivity()).onSessionChanged(true, errorText);
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                              String realm) {

            // Credentials from resource strings, passed through CryptoUtils, are supplied at most
            // three times per client and only for the allowed host; otherwise the default handling
            // applies.
            if (errorCount < 3 && isHostAllowed(host)) {
                errorCount++;
                handler.proceed(CryptoUtils.encryptWithFallbackStore(getActivity().getString(R.string.app_authHeadersKey), getActivity(), true)
                        , CryptoUtils.encryptWithFallbackStore(getActivity().getString(R.string.app_authHeadersValue), getActivity(), true));
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);
            // Errors for subresources are ignored; only main-frame failures are reported.
            if (!request.isForMainFrame()) {
                return;
            }
            if (!isReloadRequested()) {
                ((SessionListener) getActivity()).onSessionChanged(true, errorText);
            }
            // Clearing the flag makes the following onPageFinished treat this load as failed.
            titleFound = false;

        }
    }
}
