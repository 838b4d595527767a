/*
 * Runs credential recovery in an embedded web page and turns its results into app actions. On
 * activity creation it configures the WebView, attaches RecoveryWebViewClient, and loads the URL
 * and headers from the intent. Cookie syncing starts in onResume, stops in onPause and is flushed
 * after each page load. The client shows a progress dialog for every page load and closes the
 * screen after an alert on certificate errors. It intercepts "cma:" URLs: a success with new
 * credentials is broadcast locally as an intent aimed at LoginActivity, a cancel closes the
 * screen, and a timeout is only tracked.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tracking.AnalyticsTracker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import helpers.DialogHelper;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;

import java.util.Map;

/**
 * Forgot Password Fragment
 */
public class ForgotPasswordFragment extends BaseBankingFragment
{

    public static final int                        DEFAULT_REQUEST      = 0;
    
    public WebView webView;
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // CookieSyncManager must exist before onResume and onPause call getInstance, so it is
        // created here in onCreate.
        CookieSyncManager.createInstance(this.getActivity());
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = wrapInflater(inflater).inflate(R.layout.forgot_password_fragment_layout, null);
        
        return rootView;
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        this.webView = (WebView)findViewById(R.id.forgot_password_web_view);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setScrollbarFadingEnabled(true);
        
        WebSettings settings = this.webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        // JavaScript is enabled for the recovery page, while saved passwords and form data are
        // turned off.
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        
        this.webView.setWebViewClient(new RecoveryWebViewClient());
        this.webView.setWebChromeClient(new WebChromeClient());
        
        Intent intent = this.getIntent();
        // Nothing is loaded unless the intent carries a URL. The header map comes from a
        // serializable extra.
        if (intent != null && intent.hasExtra("WEBVIEW_REQUEST_URL"))
        {
            CookieManager.getInstance().setAcceptCookie(true);
            Map<String, String> headers = (Map<String, String>)intent.getSerializableExtra("KEY_WEBVIEW_REQUEST_HEADER");
            webView.loadUrl(intent.getStringExtra("WEBVIEW_REQUEST_URL"), headers);
        }
        
        AnalyticsTracker.trackState(IfsAppState.TRACK_CREDENTIAL_RECOVERY);
    }
    
    @Override
    public final void onPause()
    {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }
    
    @Override
    public final void onResume()
    {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * Web view client for credential recovery. It has 3 callbacks
     * 1) callback when credential recovery ended successfully
     * 2) callback when user cancel credential recovery
     * 3) callback when credential recovery times out
     */
    public final class RecoveryWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Cookies from the finished page are flushed, then dialog 102 from onPageStarted is
            // removed.
            CookieSyncManager.getInstance().sync();
            removeDialog(102);
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            showDialog(102);
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            onReceivedSslError(view, null, null);
        }
        
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // The load is cancelled, then an alert is shown whose OK button closes the screen.
            handler.cancel();
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    finish();
                }
            };
            
            DialogHelper.showAlert(getActivity(), R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, okListener);
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Worked out before url is shortened below, so the return value reflects the URL as
            // received.
            final boolean isResultUrl = url.startsWith("cma:");
            // Only a result URL containing both newUsername and newPassword takes the credentials
            // path; other result URLs fall through to the cancel check.
            if (url.startsWith("cma:") && url.contains("newUsername") && url.contains("newPassword"))
            {   
                // The first seven characters are dropped and the rest is read as key=value pairs
                // joined by '&'. For example, the remainder
                // "response=success&newUsername=u&newPassword=p" gives three matching pairs. The
                // count is of matching pairs, so a repeated pair counts again.
                url = url.substring(7);
                String[] params = url.split("&");
                Intent loginIntent = new Intent("FORGOT_PASSWORD_ACTION", null, appContext, LoginActivity.class);
                int paramsValidCount = 0;
                for (String param : params)
                {   
                    final String[] keyValuePair = param.split("=");
                    // A pair with no '=', or with '=' inside its value, does not split into
                    // exactly two parts and is ignored.
                    if (keyValuePair.length == 2)
                    {
                        if (keyValuePair[0].equals("response") && keyValuePair[1].equals("success"))
                        {
                            loginIntent.putExtra("KEY_LOGIN_WITH_TEMP_CREDENTIALS", true);
                            paramsValidCount++;
                        }
                        else if (keyValuePair[0].equals("newUsername") && !TextUtils.isEmpty(keyValuePair[1]))
                        {
                            loginIntent.putExtra("KEY_TEMP_USERNAME", keyValuePair[1]);
                            paramsValidCount++;
                        }
                        else if (keyValuePair[0].equals("newPassword") && !TextUtils.isEmpty(keyValuePair[1]))
                        {
                            loginIntent.putExtra("KEY_TEMP_PASSWORD", keyValuePair[1]);
                            paramsValidCount++;
                        }
                    }
                }
                
                // we provide 3 parameters, success, username and password
                if (paramsValidCount == 3)
                {
                    // success track this event.
                    AnalyticsTracker.trackEvent(
                            IfsAppEvent.TRACK_CREDENTIAL_RECOVERY_SUCCESS);
                    // The intent is sent through LocalBroadcastManager rather than started, and
                    // only when all three pairs matched; otherwise nothing is sent and the screen
                    // stays open.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(loginIntent);
                    finish();
                }
            }
            else if (url.startsWith("cma:"))
            {
                // Here the remainder is split only on '=', so it is read as a single pair such as
                // "response=cancel"; other responses leave the screen open.
                String[] prompt = url.substring(7).split("=");
                if (prompt[0].equals("response"))
                {
                    if (prompt[1].equals("cancel"))
                    {
                        // track analytics
                        AnalyticsTracker.trackEvent(
                                IfsAppEvent.TRACK_CREDENTIAL_RECOVERY_CANCEL);
                        finish();
                    }
                }
            }
            // This check runs for every result URL after the branches above. In the credentials
            // branch url is already shortened, so it sees the shortened text. A timeout is only
            // tracked; the screen is not closed here.
            if (url.startsWith("cma:"))
            {
                String[] params = url.substring(7).split("&");
                for (String param : params)
                {   
                    final String[] keyValuePair = param.split("=");
                    if (keyValuePair.length == 2)
                    {
                        if (keyValuePair[0].equals("reason") && keyValuePair[1].equals("timeout"))
                        {
                            // time out.
                            AnalyticsTracker.trackEvent(
                                    IfsAppEvent.TRACK_CREDENTIAL_RECOVERY_TIMEOUT);
                        }
                    }
                }
            }
            // "cma:" URLs are consumed here; the WebView loads every other URL itself.
            return isResultUrl;
        }
    }
}
