package com.banking.bankinglibrary.billpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;

import java.lang.ref.WeakReference;

/**
 * The enrolment step as the biller's own page: the HTML of the step's "body" token, shown in a web
 * view. The page ends the enrolment by opening ebill://complete (the listener's onComplete) or
 * ebill://error (its error dialog); it may hand back values with
 * ebill://submit?token=value&amp;... , which go to the listener as the step's tokens.
 */
public class ResponsivePageEnrollmentForm implements EBillEnrollmentForm {

    private static final String SCHEME = "ebill://";

    /**
     * Held weakly; once the listener is cleared, messages from the page are consumed without a
     * callback.
     */
    private final WeakReference<? extends EBillEnrollmentListener> listener;
    private WebView webView;
    /**
     * Empty until createView reads a step, so a submit before then sends an empty payee id.
     */
    private String payeeId = "";

    public ResponsivePageEnrollmentForm(WeakReference<? extends EBillEnrollmentListener> listener) {
        this.listener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View createView(Context context, BillPayEBillEnrollmentData data) {
        webView = new WebView(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handle(url);
            }
        });
        // A null data, container or step leads to an empty page and an empty payee id.
        EBillEnrollmentData step = data == null || data.enrollmentContainer == null
                ? null : data.enrollmentContainer.getEBillEnrollmentData();
        payeeId = step == null || step.getPayeeId() == null ? "" : step.getPayeeId();
        String body = "";
        if (step != null && step.getTokens() != null) {
            for (EBillEnrollmentData.Token token : step.getTokens()) {
                // The first token named body, in any letter case, with a non-null value supplies
                // the page. For example, tokens "Body"=null then "BODY"="<p>x</p>" load
                // "<p>x</p>".
                if ("body".equalsIgnoreCase(token.getTokenId()) && token.getValue() != null) {
                    body = token.getValue();
                    break;
                }
            }
        }
        webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
        return webView;
    }

    /** True when the address was the page speaking to the app. */
    public boolean handle(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        EBillEnrollmentListener target = listener.get();
        if (target == null) {
            // Still true, so the web view does not try to load the ebill address itself.
            return true;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        String action = uri.getHost();
        if ("complete".equalsIgnoreCase(action)) {
            target.onComplete();
        } else if ("submit".equalsIgnoreCase(action)) {
            java.util.List<EBillEnrollmentData.Token> tokens = new java.util.ArrayList<>();
            for (String name : uri.getQueryParameterNames()) {
                tokens.add(new EBillEnrollmentData.Token(name, uri.getQueryParameter(name)));
            }
            EBillEnrollmentData data = new EBillEnrollmentData(payeeId);
            data.setTokens(tokens);
            target.onEnrollmentDataReady(data);
        } else {
            target.showErrorDialog();
        }
        return true;
    }

    @Override
    public Bundle saveState() {
        Bundle state = new Bundle();
        if (webView != null) {
            webView.saveState(state);
        }
        return state;
    }

    @Override
    public void restoreState(Bundle state) {
        // A null or empty bundle is skipped; saveState returns an empty one when no view was
        // built.
        if (webView != null && state != null && !state.isEmpty()) {
            webView.restoreState(state);
        }
    }
}
