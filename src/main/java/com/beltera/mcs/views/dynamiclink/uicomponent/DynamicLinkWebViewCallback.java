/*
 * Receives the events DynamicLinkWebView forwards from its clients: page start, progress when a
 * page finishes, new-window requests, Enter key releases and load errors.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.os.Message;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface DynamicLinkWebViewCallback {
    void onPageStarted();
    void onPageProgress(int progress);
    void onCreateWindow(Message resultMsg);
    void onUnhandledKeyEvent(View view);
    void onReceivedError(WebView view, WebResourceRequest request,
                         WebResourceError error);
}
