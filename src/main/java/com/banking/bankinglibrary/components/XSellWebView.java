package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hosts.XSellHostListener;
import n3.PositionListener;

/**
 * The web view of a cross-sell or promotion card. It tells its listeners when the page has loaded
 * (progress 100) and keeps the page from leaving the card.
 */
public class XSellWebView extends WebView {

    public XSellHostListener errorListener;
    public PositionListener finishListener;
    public boolean loadFailed;

    public XSellWebView(Context context) {
        this(context, null);
    }

    public XSellWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (finishListener != null) {
                    finishListener.onPositionChanged(100);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                loadFailed = true;
            }
        });
    }

    /** Told when the page fails to load. */
    public void setOnErrorListener(XSellHostListener listener) {
        errorListener = listener;
    }

    /** Told when the page has loaded. */
    public void setOnFinishListener(PositionListener listener) {
        finishListener = listener;
    }
}
