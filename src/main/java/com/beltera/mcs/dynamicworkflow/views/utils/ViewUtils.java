package com.beltera.mcs.dynamicworkflow.views.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * DWF Framework - view helpers of the workflow pages and the card web pages: the web view set up
 * for the card server's pages, formatted list texts, and sizes.
 */
public final class ViewUtils {

    /** How a list item's texts are put together. */
    public enum formatterType {
        /** The title in bold, then the subtitle. */
        TITLE_WITH_SUBTITLE
    }

    private static ViewUtils instance;

    private ViewUtils() {
    }

    public static synchronized ViewUtils getInstance() {
        if (instance == null) {
            instance = new ViewUtils();
        }
        return instance;
    }

    /** Sets a web view up for the card pages: scripts and storage on, its cache in the given directory. */
    public WebView configureWebView(WebView webView, String cachePath) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setLongClickable(false);
        webView.setOnLongClickListener(ViewUtils::handleLongClick);
        return webView;
    }

    public WebView setupWebView(WebView webView, String cachePath) {
        return configureWebView(webView, cachePath);
    }

    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient();
    }

    public WebChromeClient createChromeClient() {
        return getWebChromeClient();
    }

    /** The title and subtitle of a list item, as the formatter puts them together. */
    public CharSequence getFormattedText(Context context, formatterType type, String title, String subtitle) {
        SpannableStringBuilder text = new SpannableStringBuilder(title == null ? "" : title);
        if (type == formatterType.TITLE_WITH_SUBTITLE) {
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            text.append(' ').append(subtitle);
        }
        return text;
    }

    /** Long presses on the pages' fields and web views do nothing (no text selection or copy). */
    public static boolean handleLongClick(View view) {
        return true;
    }

    public static float dpToPx(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /** A text size in sp as pixels for these resources (follows the user's font scale). */
    public static float spToPx(float sp, Resources resources) {
        return android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }
}
