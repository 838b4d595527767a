package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ScheduledBillDataContainer;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;

import tracking.AnalyticsTracker;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;
import app.banking.helpers.ViewFinder;
import events.AppSession;

import java.util.HashMap;

public class BillPayRegistrationFragment extends BaseBankingFragment {
    /**
     * Created in onActivityCreated and destroyed in onDestroy; onKeyDown assumes it is already
     * set.
     */
    public WebView   webView;
    /**
     * Set when a tel: link is intercepted and used again after the permission result arrives.
     */
    public String    pendingPhoneNumber;

    /**
     * Sent as the value of both the newUser and the deferred query parameters.
     */
    public final String newUserFlag = "true";

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back goes to the previous page in the WebView while it has history; only when there is
        // none does the base class handle the key.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // if onKeyDown returns true, the system will do nothing.
            // if we return true when the webview has come back, the user would be stuck in the webview.
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public final class RegistrationWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {
            CookieSyncManager.getInstance().sync();
            Utils.log();
            removeDialog(102);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            Utils.log();
            // showDialog(102) here pairs with removeDialog(102) in onPageFinished, so each
            // page load opens and closes the same request state.
            showDialog(102);
            CookieManager.getInstance().getCookie(url);
            Utils.log();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Utils.log();
            if (url.startsWith("tel:")) {
                if (DeviceFeatures.hasTelephony()) {
                    // Example: "tel:5550100" leaves "5550100" to dial.
                    pendingPhoneNumber = Uri.parse(url.replace("tel:", "")).toString();
                    // Permission is requested only when no request is already marked in progress
                    // and CALL_PHONE is currently denied; in every other case the number is dialed
                    // at once.
                    if (!PermissionHelper.permissionRequested && PermissionHelper.isPermissionDenied(getContext(), Manifest.permission.CALL_PHONE)) {
                        PermissionHelper.requestPermissionFromFragment(5, BillPayRegistrationFragment.this, Manifest.permission.CALL_PHONE);
                    } else {
                        Utils.dialPhoneNumber(pendingPhoneNumber);
                    }
                }
            } else if (url.startsWith("cma://BPReg-")) {
                String workflowResult = url.substring(12);
                Utils.log();
                if (workflowResult.equalsIgnoreCase("Fail")) {
                    //Fail
                    AnalyticsTracker.track(IfsAppState.TRACK_BILLPAY_WEBVIEW_REGISTRATION_FAILURE);
                    "Inside Fail workflow ".concat(workflowResult);
                    Utils.log();
                } else if (workflowResult.equalsIgnoreCase("Success")) {
                    // Success
                    AnalyticsTracker.track(IfsAppState.TRACK_BILLPAY_WEBVIEW_REGISTRATION_SUCCESS);
                    "Inside success workflow ".concat(workflowResult);
                    Utils.log();

                    // Cleanup cached data.
                    AppSession.getInstance().removeDataContainer(ScheduledBillDataContainer.class.getName());
                    Intent intent = new Intent(appContext, BillPayActivity.class);
                    intent.putExtra("bill_pay_registration_success", true);
                    startActivity(intent);
                    finish();
                } else if (workflowResult.equalsIgnoreCase("Cancel")) {
                    // Cancel
                    AnalyticsTracker.track(IfsAppState.TRACK_BILLPAY_WEBVIEW_REGISTRATION_CANCEL);
                    "Inside Cancel workflow ".concat(workflowResult);
                    Utils.log();
                    // Cancel keeps the user on this screen and shows dialog 1002.
                    showDialog(1002);
                }
            } else {
                return false;
            }
            return true;
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The registration start is tracked before the base setup runs.
        AnalyticsTracker.track(IfsAppState.TRACK_BILLPAY_WEBVIEW_REGISTRATION_BEGIN);
        super.onActivityCreated(savedInstanceState);

        setViewState(0);
        webView = (WebView) findViewById(R.id.billpay_registration_view);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        HashMap<String, String> headers = RequestHeaders.buildDefaultHeaders();

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript is enabled for the registration pages loaded in this WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        String fiid = Utils.normalizeId(Utils.getString(R.string.fiid));

        webView.setWebViewClient(new RegistrationWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        String registrationBaseUrl = ((BillPayConfiguration) ViewFinder.getConfiguration(BillPayConfiguration.class))
                .getRegistration().getUrl();

        // Without a configured base URL, nothing is loaded. Example: base B and fiid F give
        // B/F/register?source=ANDROID&newUser=true&productName=billpay&deferred=true&locale=
        // followed by the current language code.
        if (!TextUtils.isEmpty(registrationBaseUrl)) {
            String registrationUrl = registrationBaseUrl + "/" + fiid + "/register";

            Uri link = Uri.parse(registrationUrl);
            Uri.Builder builder = link.buildUpon();

            builder.appendQueryParameter("source", "ANDROID");
            builder.appendQueryParameter("newUser", newUserFlag);
            builder.appendQueryParameter("productName", "billpay");
            builder.appendQueryParameter("deferred", newUserFlag);
            builder.appendQueryParameter("locale", Utils.getLocale().getLanguage());

            String registrationAddress = builder.toString();
            Utils.log();
            // The default headers are sent only on this first request; later navigation inside the
            // WebView does not add them.
            webView.loadUrl(builder.toString(), headers);
        }
    }

    @Override
    public final void onDestroy() {
        // The WebView's child views are removed before it is destroyed to release its resources
        // once the fragment is gone.
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, through the wrapped inflater, and kept in
        // rootView.
        return rootView = wrapInflater(inflater).inflate(R.layout.billpay_registration_fragment_layout, null);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5:
                // The in-progress flag is cleared first, so a later tel: link can ask again. The
                // number is dialed only if every permission was granted; otherwise an explanation
                // dialog is shown.
                PermissionHelper.permissionRequested = false;
                if (PermissionHelper.isAllGranted(grantResults)) {
                    Utils.dialPhoneNumber(pendingPhoneNumber);
                } else {
                    PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
                }
                break;

            default:
                break;
        }
    }
}
