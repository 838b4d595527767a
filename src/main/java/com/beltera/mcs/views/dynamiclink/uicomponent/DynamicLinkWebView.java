/*
 * A WebView subclass that forwards page lifecycle events to a single DynamicLinkWebViewCallback
 * and exposes a DynamicLinkJavaScriptInterface to page scripts. The constructor installs both
 * clients and registers the interface. Page events can therefore arrive before
 * setWebViewClientCallBack is called, and until then each null check drops them.
 * setWebViewResponseListener passes a CardEventListener on to the interface.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.interfaces.CardEventListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.views.dynamiclink.DynamicLinkJavaScriptInterface;
import com.beltera.mcs.views.dynamiclink.DynamicLinkLog;

public class DynamicLinkWebView extends WebView {

    private DynamicLinkWebViewCallback callback;
    private DynamicLinkJavaScriptInterface javaScriptInterface;
    Context context;

    /**
     * Returning true tells WebView that the host will create the new window. The callback gets
     * resultMsg, which must be sent with the new WebView's transport for that window to open.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        public boolean onCreateWindow(WebView view, boolean isDialog,
                boolean isUserGesture, Message resultMsg) {

            if (callback != null){
                callback.onCreateWindow(resultMsg);
            }
            return true;
        }
    };

    private WebViewClient viewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Logs the finished URL through DynamicLinkLog.logError, with a prefix in front of it.
            DynamicLinkLog.logError(IntKeyXorDecoder.decryptStringWithKey(117, "") + url);
            if (callback != null){
                // Sends the view's current progress value from 0 to 100, read when the page
                // finishes, rather than a fixed completion signal.
                callback.onPageProgress(view.getProgress());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (callback != null){
                callback.onPageStarted();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (callback != null){
                callback.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            // Only the release of the Enter key is forwarded, so one press is reported once and
            // not on both key down and key up.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && callback != null) {
                    callback.onUnhandledKeyEvent(view);
                }
            }
            // The super call still runs for every key, so default key handling is kept.
            super.onUnhandledKeyEvent(view, event);
        }
    };


    public DynamicLinkWebView(Context context) {
        super(context);
        new AppLogger();
        this.context = context;
        initWebView();
    }

    /**
     * The constructor calls this method. Each call creates a new interface object, and
     * getJavaScriptInterface returns the most recent one.
     */
    public void initWebView(){
        this.setWebViewClient(viewClient);
        this.setWebChromeClient(chromeClient);

        javaScriptInterface =  new DynamicLinkJavaScriptInterface(this , context);
        // Page scripts reach the interface by the name that
        // IntKeyXorDecoder.decryptStringWithKey(4, "") returns.
        addJavascriptInterface(javaScriptInterface, IntKeyXorDecoder.decryptStringWithKey(4, ""));
    }

    public DynamicLinkJavaScriptInterface getJavaScriptInterface(){
        return  javaScriptInterface;
    }

    public void setWebViewClientCallBack(DynamicLinkWebViewCallback callback) {
        try{
            this.callback = callback;
        }catch (NullPointerException ne){

        }

    }

    /**
     * Once the constructor has run, initWebView has set javaScriptInterface, so the listener is
     * always passed on.
     */
    public void setWebViewResponseListener(CardEventListener listener) {
        if (javaScriptInterface!=null) {
            javaScriptInterface.setResponseListener(listener);
        }
    }

}
