/*
 * Loads and shows the bill-pay disclosures page in a WebView. onCreateView only reads the screen
 * title and inflates the layout. onActivityCreated then binds the views, sets up the WebView and
 * its client, wires the accept and decline buttons, attaches four observers to the view model and
 * sends a disclosures request. The request goes through the shared AppSession, with the view model
 * registered as its callback. Dialog 102 is shown before the request and on each page start, and
 * it is removed when a page finishes or fails to load.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.DisclosuresQuery;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosuresInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;
import models.BillPayDisclosuresViewModel;

public class BillPayDisclosuresFragment extends BaseBankingFragment {

    public WebView disclosureWebView;
    public Button acceptButton;
    public Button declineButton;
    /**
     * Obtained in onActivityCreated from a ViewModelProvider scoped to this fragment, so the same
     * instance comes back across configuration changes. requestDisclosures registers it as the
     * request callback, so it must be set before that call.
     */
    public BillPayDisclosuresViewModel viewModel;
    public String screenTitle;
    public LinearLayout disclosureLayout;
    public LinearLayout noDisclosuresLayout;

    public static final int DEFAULT_CODE;

    /**
     * A non-static inner class, so it can reach the fragment's dialog methods and both layouts. On
     * a load failure it replaces the page area with the no-disclosures layout.
     */
    public final class DisclosureWebViewClient extends WebViewClient {
        @Override
        public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            showDialog(102);
        }

        @Override
        public final void onPageFinished(final WebView view, final String url) {
            removeDialog(102);
        }

        @Override
        public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            // An SSL error is handled like any other load failure: dialog 102 goes away and the
            // no-disclosures layout takes the place of the disclosure layout.
            removeDialog(102);
            noDisclosuresLayout.setVisibility(View.VISIBLE);
            disclosureLayout.setVisibility(View.GONE);
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            removeDialog(102);
            noDisclosuresLayout.setVisibility(View.VISIBLE);
            disclosureLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle, or this call fails on null. A
        // missing SCREEN_TITLE key only leaves screenTitle null.
        final Bundle args = this.getArguments();
        screenTitle = args.getString("SCREEN_TITLE");
        final LayoutInflater newInflater = wrapInflater(inflater);

        @SuppressLint("InflateParams") final View returnView = newInflater.inflate(R.layout.bill_pay_disclosures_fragment, null);
        return returnView;
    }

    @Override
    public final void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

		viewModel = new ViewModelProvider(this).get(BillPayDisclosuresViewModel.class);

        // get view items:
        this.disclosureWebView = (WebView) findViewById(R.id.bp_disclosure_webview);
        this.acceptButton = (Button) findViewById(R.id.bp_disclosure_accept);
        this.declineButton = (Button) findViewById(R.id.bp_disclosure_decline);
        disclosureLayout = (LinearLayout) findViewById(R.id.disclosure_layout);
        noDisclosuresLayout = (LinearLayout) findViewById(R.id.no_disclosures_layout);

        // setup our web view
        this.disclosureWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.disclosureWebView.setScrollbarFadingEnabled(true);

        this.disclosureWebView.clearCache(false);

        // setup our web view settings
        final WebSettings settings = this.disclosureWebView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);

        this.disclosureWebView.setWebViewClient(new DisclosureWebViewClient());

        this.acceptButton.setOnClickListener(new ViewActionClickListener(this, 1));
        this.declineButton.setOnClickListener(new ActionClickListener3(this, 0));

        // Each observer uses the view's lifecycle owner, so it stops when the view is destroyed
        // and is not added twice when the view is recreated. That owner exists here because
        // onCreateView has already returned a view.
        this.viewModel.disclosures.observe(getViewLifecycleOwner(), new ObservedValueHandler(this, 0));
        this.viewModel.acceptResult.observe(getViewLifecycleOwner(), new FragmentObserver(this, 0));
        this.viewModel.errorMessage.observe(getViewLifecycleOwner(), new ViewStateObserver(this, 0));
        this.viewModel.declineResult.observe(getViewLifecycleOwner(), new FragmentObserver2(this, 0));

        // Shown before the request is sent and taken down later by the WebView client or by
        // updateState(102).
        showDialog(102);
        final DisclosuresQuery getDisclosuresRequest = new DisclosuresQuery();

        // set up language information
        getDisclosuresRequest.setLanguageCode(Utils.getString(R.string.bill_pay_locale));
        getDisclosuresRequest.setLanguageLocation(Utils.getString(R.string.bill_pay_location));

        // configure the RequestInfo object
        final BillPayDisclosuresInfoObj getDisclosureInfoObj = new BillPayDisclosuresInfoObj(getDisclosuresRequest);
        requestDisclosures(getDisclosureInfoObj);
    }

    /** The view that shows the disclosure's page. */
    public final WebView getWebView() {
        return disclosureWebView;
    }

    /** Takes down the dialog of the id (the loading dialog 102) once the screen's state is known. */
    public final void updateState(int dialogId) {
        removeDialog(dialogId);
    }

    /**
     * The request is stored under its own id, and the view model is registered for that id, before
     * NetworkService starts with an intent that carries only the id. requestType on the session is
     * one shared field, so each call overwrites the previous value.
     */
    public final void requestDisclosures(final BillPayBaseInfoObj disclosureInfoObj) {
        final int requestId = disclosureInfoObj.getRequestId();

        final AppSession session = AppSession.getInstance();
        session.requestType = disclosureInfoObj.getRequestType();
        session.putRequest(disclosureInfoObj, requestId);

        session.registerCallback(requestId, this.viewModel);

        final Intent i = new Intent(getApplicationContext(), NetworkService.class);
        i.putExtra("requestId", requestId);
        this.startService(i);
    }



    static {
        DEFAULT_CODE = 0;
    }
}
