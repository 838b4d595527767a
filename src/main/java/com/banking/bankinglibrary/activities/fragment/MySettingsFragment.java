package com.banking.bankinglibrary.activities.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.SSOErrorActivity;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;

import helpers.DialogHelper;
import events.AppSession;

public class MySettingsFragment extends BaseBankingFragment {

    public static final int DEFAULT_FLAG = 0;

    // UI Elements
    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_my_settings, container, false);
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setViewState(0);

        webView = (WebView) findViewById(R.id.my_settings_web_view);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setScrollbarFadingEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript is on for the settings page, while saving form data is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webView.setWebViewClient(new SsoWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        // The URL must be in the intent extras under KEY_SSO_REQUEST_URL. The web view event is
        // logged, then the URL is loaded with the default request headers.
        String sso_request_url = getIntent().getExtras().getString("KEY_SSO_REQUEST_URL");
        Utils.logWebViewEvent();
        webView.loadUrl(sso_request_url, RequestHeaders.buildDefaultHeaders());
    }

    public final class SsoWebViewClient extends WebViewClient {

        // Handles the "cma://?response=" callbacks sent by the settings page
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri loadURL = request.getUrl();
            String loadURLString = loadURL.toString();
            String loadURLSchemeString = loadURL.getScheme();
            // Only cma-scheme URLs are examined; every other URL returns false, so the WebView
            // loads it itself.
            if (loadURLSchemeString.startsWith("cma")) {
                try {
                    if (loadURLString.startsWith("cma://?response=")) {
                        String reason = loadURLString.substring(16);
                        if (reason.startsWith("lockout")) {
                            redirectToLogin("too_many_attempts");
                        } else if (reason.startsWith("stopped")) {
                            redirectToLogin("service_stopped");
                        } else if (reason.startsWith("userHold")) {
                            redirectToLogin("user_on_hold");
                        }
                        // Any URL with the response prefix is consumed. If its reason matches none
                        // of the three, nothing else happens.
                        return true;
                    }
                } catch (Throwable tr) {}
            }
            return false;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Utils.logWebViewEvent();
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * After the mfa_dialog_duration delay, this runs only if a session is active or the user
         * is pre-login. It builds a login intent carrying the key as a true extra, navigates to
         * login when the base class reports an active session, and clears the session.
         */
        public final void redirectToLogin(final String key) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (AppSession.getInstance().sessionActive || BaseLoginFragment.isPreLogin) {
                        loginIntent = new Intent(appContext, LoginActivity.class);
                        loginIntent.putExtra(key, true);
                        if (BaseBankingFragment.isSessionActive()) {
                            navigateToLogin(true, true);
                        }
                        clearSession();
                    }
                }
            }, Utils.getInteger(R.integer.mfa_dialog_duration));
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Paired with onPageStarted below: dialog 102 is removed when a page finishes and
            // shown again when the next one starts.
            removeDialog(102);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            showDialog(102);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The failed page is replaced with a blank one before the error screen opens.
            view.loadUrl("about:blank");
            Utils.logWebViewEvent();
            Intent intent = new Intent(Utils.appContext, SSOErrorActivity.class);
            intent.putExtra("KEY_SSO_WEBVIEW_TITLE", MySettingsFragment.this.getIntent().getExtras().
                    getString("KEY_SSO_WEBVIEW_TITLE"));
            intent.putExtra("KEY_SSO_FINISH_ACTIVITY", true);
            // Only codes -8 and -4 make the error screen show its logout option. The title shown
            // there is copied from this screen's own intent.
            if (errorCode == -8 || errorCode == -4) {
                intent.putExtra("KEY_SSO_LOGOUT_VISIBILITY", true);
            }
            startActivity(intent);
            finish();
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Utils.logWebViewEvent();
            // The load is cancelled before the alert appears; tapping the alert's button dismisses
            // it and finishes this screen.
            handler.cancel();
            DialogInterface.OnClickListener errorsslcert = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            };
            DialogHelper.showAlert(getActivity(), R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, errorsslcert);
        }
    }
}
